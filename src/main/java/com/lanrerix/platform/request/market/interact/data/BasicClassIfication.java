package com.lanrerix.platform.request.market.interact.data;

/**
 * 商城基础分类
 */
public class BasicClassIfication {
}
