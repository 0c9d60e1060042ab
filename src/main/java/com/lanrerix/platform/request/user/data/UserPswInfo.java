package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 找回密码结果
 */
public class UserPswInfo extends CommonResult {
}
