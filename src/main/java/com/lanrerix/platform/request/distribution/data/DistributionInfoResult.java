package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 分销操作结果（收藏、升级等级）
 */
public class DistributionInfoResult extends CommonResult {
}
