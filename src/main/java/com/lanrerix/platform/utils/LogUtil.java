/*
 * Thin wrappers that forward error logs to android.util.Log.e, with or without a throwable.
 */
package com.lanrerix.platform.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
