/*
 * Checks mainland mobile numbers against an 11-digit pattern, and strips separators and a +86 or
 * 0086 prefix from numbers.
 */
package com.lanrerix.platform.utils;

import java.util.regex.Pattern;

/**
 * 电话号码工具
 */
public class PhoneUtil {

	/** 中国大陆手机号：1开头的11位 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isMobileNumber(String number) {
		return number != null && MOBILE.matcher(number).matches();
	}

	/**
	 * 去掉号码中的空格、横线、括号和国家码 +86
	 */
	public static String formatPhonenumber(String number) {
		if (number == null) {
			return null;
		}
		// Separators go first, so "+86 138-0000-1111" becomes "+8613800001111" and then
		// "13800001111".
		String s = number.replaceAll("[\\s\\-()]", "");
		if (s.startsWith("+86")) {
			s = s.substring(3);
		} else if (s.startsWith("0086")) {
			s = s.substring(4);
		}
		return s;
	}
}
