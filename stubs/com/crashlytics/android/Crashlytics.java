// Stand-in for com.crashlytics.android.Crashlytics (crash reporting SDK): reports nothing.
package com.crashlytics.android;

import android.content.Context;

public class Crashlytics {

	public static void start(Context context) {
	}
}
