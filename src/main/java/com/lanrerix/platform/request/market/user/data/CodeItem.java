/*
 * Carries a response's numeric status code and text message.
 */
package com.lanrerix.platform.request.market.user.data;

import com.lanrerix.platform.base.data.CommonResult;

public class CodeItem extends CommonResult {
	public int code;
	public String msg;
}
