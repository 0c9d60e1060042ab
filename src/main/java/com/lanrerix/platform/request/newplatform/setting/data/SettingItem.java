/*
 * Result holder for app settings; every value, the version included, is a string as received and
 * stays null until parsed.
 */
package com.lanrerix.platform.request.newplatform.setting.data;

import com.lanrerix.platform.base.data.CommonResult;

public class SettingItem extends CommonResult {
	public int code;
	public String msg;
	// 官网
	public String siteurl;
	// 客服电话
	public String tel;
	// 安装包地址
	public String android_url;
	// 最新版本
	public String verion;
	// 关于
	public String abount;
	// 帮助页
	public String help_url;
}
