package com.lanrerix.platform.request.admin.date;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 广告上传、更新、删除结果
 */
public class AdInfo extends CommonResult {
}
