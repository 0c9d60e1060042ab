/*
 * One phone number with its Phone type code, as public fields.
 */
package com.lanrerix.client.model;

/**
 * 联系人的一个号码
 */
public class NumberModel {

	public String number;
	/** Phone.TYPE */
	public int type;
}
