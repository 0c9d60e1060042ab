/*
 * Converts dip to pixels and reads the screen size from the context's display metrics.
 */
package com.lanrerix.platform.utils;

import android.content.Context;

/**
 * 屏幕尺寸和密度换算
 */
public class DensityUtil {

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 before the cast rounds positive results to the nearest pixel: 3 dip at
		// density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
