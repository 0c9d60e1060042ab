package com.lanrerix.platform.request.admin.date;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 管理员登录结果
 */
public class AdminInfo extends CommonResult {
}
