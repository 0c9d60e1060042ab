package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 添加或修改提现账户结果
 */
public class AccountResult extends CommonResult {
}
