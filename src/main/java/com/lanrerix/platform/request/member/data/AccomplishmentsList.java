/*
 * One promoted member, with times and counts all stored as strings.
 */
package com.lanrerix.platform.request.member.data;

/**
 * 一个推广会员
 */
public class AccomplishmentsList {

	public String id;
	/** 手机号 */
	public String moblie;
	public String expired_time;
	public String lastrechargetime;
	public String membercount;
	public String rechargecount;
}
