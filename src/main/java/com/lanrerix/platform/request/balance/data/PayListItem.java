package com.lanrerix.platform.request.balance.data;

/**
 * 充值方式
 */
public class PayListItem {
	public int type;//充值方式类型
	public String name;//名称
	public int iconRes;//图标
}
