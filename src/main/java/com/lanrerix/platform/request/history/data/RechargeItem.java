package com.lanrerix.platform.request.history.data;

/**
 * 一条充值记录
 */
public class RechargeItem {
	public String card_no;//卡号
	public String money;//金额
	public String m_time;//充值时间
}
