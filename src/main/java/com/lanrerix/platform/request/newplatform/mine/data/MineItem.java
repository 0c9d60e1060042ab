/*
 * Carries one "mine" account result: a status code and message, the mobile number, the minutes
 * left, the phone fee, the official site and the service number.
 */
package com.lanrerix.platform.request.newplatform.mine.data;

import com.lanrerix.platform.base.data.CommonResult;

public class MineItem extends CommonResult {
	public int code;
	public String msg;
	public String mobile;
	// 剩余分钟数
	public String how_minutes;
	// 通讯费
	public String phone_fee;
	// 官网
	public String official_site;
	// 客服电话
	public String official_no;
}
