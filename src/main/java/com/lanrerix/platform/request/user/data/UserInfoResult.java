package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 个人资料
 */
public class UserInfoResult extends CommonResult {
	public String nick;//昵称
	public String region;//地区
	public String birthday;//生日
	public String sex;//性别
	public String sing;//签名
	public String head;//头像地址
}
