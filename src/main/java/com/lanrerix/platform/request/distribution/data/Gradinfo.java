/*
 * Plain holder for one VIP grade; every field, commissions and counts included, is kept as a
 * String.
 */
package com.lanrerix.platform.request.distribution.data;

/**
 * 一个VIP等级
 */
public class Gradinfo {

	public String code;
	public String name;
	public String thumb;
	public String commission1;
	public String commission2;
	public String commission3;
	public String goldcoin;
	public String invitationcoin;
	public String flow_num;
	public String phone_num;
	public String isbecomebusiness;
	public String desc;
}
