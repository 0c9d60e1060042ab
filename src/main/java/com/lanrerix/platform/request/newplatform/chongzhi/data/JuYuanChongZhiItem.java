package com.lanrerix.platform.request.newplatform.chongzhi.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 扣费充值结果
 */
public class JuYuanChongZhiItem extends CommonResult {
}
