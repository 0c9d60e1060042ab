/*
 * Keeps objects in one static, synchronized map, so one screen can store a value under a key and
 * another can read it later.
 */
package com.lanrerix.platform.utils;

import java.util.HashMap;

/**
 * 在界面之间传递对象
 */
public class PassValueUtil {

	private static final HashMap<String, Object> mValues = new HashMap<String, Object>();

	public static synchronized void putValue(String key, Object value) {
		mValues.put(key, value);
	}

	public static synchronized Object getValue(String key) {
		return getValue(key, false);
	}

	/**
	 * @param remove 取出后是否删除
	 */
	public static synchronized Object getValue(String key, boolean remove) {
		// With remove set, the entry is taken out, so a second read returns null.
		return remove ? mValues.remove(key) : mValues.get(key);
	}
}
