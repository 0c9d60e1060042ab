/*
 * One recharge package; prices, duration and order are strings, so callers must parse them before
 * doing arithmetic.
 */
package com.lanrerix.platform.request.newplatform.chongzhi.data;

/**
 * 一个充值套餐
 */
public class PayMoneyModel {

	public String id;
	public String weid;
	public String title;
	public String real_pay;
	public String type;
	public String phone_fee;
	public String day_long;
	public String displayorder;
	public String status;
	public String thumb;
}
