/*
 * Adds the login or registration status string to retcode and msg.
 */
package com.lanrerix.platform.request.market.user.data;

import com.lanrerix.platform.base.data.CommonResult;

public class MaketAuthResult extends CommonResult {
	public String status;//10001：客户端需要升级
}
