/*
 * Null-tolerant string checks: emptiness, blank or literal "null" text, and whether text starts
 * with an http or https scheme.
 */
package com.lanrerix.platform.utils;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * null或""
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null、去空格后为""或"null"
	 */
	public static boolean isNullOrEmpty(String str) {
		// " NULL " trims to "NULL" and counts as empty, because case is ignored.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/**
	 * 是否http/https地址
	 */
	public static boolean isHttpUrl(String str) {
		if (str == null) {
			return false;
		}
		String s = str.trim().toLowerCase();
		return s.startsWith("http://") || s.startsWith("https://");
	}
}
