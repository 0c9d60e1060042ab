package com.lanrerix.platform.request.market.ad.data;

import com.lanrerix.platform.request.ad.data.AdItem;

/**
 * 商城广告
 */
public class MAdItem extends AdItem {
}
