package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 意见反馈结果
 */
public class Opinion extends CommonResult {
}
