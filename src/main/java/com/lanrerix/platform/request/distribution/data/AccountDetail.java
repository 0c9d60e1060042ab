/*
 * Plain holder for one account's string fields; no parsing happens here.
 */
package com.lanrerix.platform.request.distribution.data;

/**
 * 提现账户（银行卡、支付宝）
 */
public class AccountDetail {

	public String id;
	public String account_no;
	public String account_name;
	public String account_type;
	public String realname;
	public String content;
}
