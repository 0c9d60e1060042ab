/*
 * Plain holder for one record; time, coin, money, status as strings.
 */
package com.lanrerix.platform.request.distribution.data;

/**
 * 一条提现记录
 */
public class Recordinfo {

	public String ordertime;
	public String coin;
	public String money;
	public String status;
}
