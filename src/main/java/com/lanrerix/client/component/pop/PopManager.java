/*
 * Shows and removes one overlay view above the incoming-call screen. The static inCallView is the
 * shown flag: showInCallView does nothing while it is set, and removeInCallView clears it even
 * when removal fails, so the next show can try again.
 */
package com.lanrerix.client.component.pop;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lanrerix.platform.utils.LogUtil;
import com.lanrerix8633.client.R;

/**
 * 回拨来电响铃时浮在来电界面上的提示（需悬浮窗权限）
 */
public class PopManager {

	/**
	 * Non-null only after addView succeeded.
	 */
	private static View inCallView;

	public static void showInCallView(Context context) {
		if (inCallView != null) {
			return;
		}
		// The application context is used for the window service and the inflated view, so no
		// activity is held by the static field.
		Context app = context.getApplicationContext();
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		// Android O and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions
		// use TYPE_PHONE.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				// 不挡住接听
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// Full width, pinned to the top of the screen.
		lp.gravity = Gravity.TOP;
		View view = View.inflate(app, R.layout.pop_in_call, null);
		try {
			// If adding fails, inCallView stays null, so a later call tries again.
			wm.addView(view, lp);
			inCallView = view;
		} catch (RuntimeException e) {
			// 没有悬浮窗权限时不显示
			LogUtil.e("PopManager", "showInCallView error", e);
		}
	}

	public static void removeInCallView(Context context) {
		if (inCallView == null) {
			return;
		}
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		try {
			wm.removeView(inCallView);
		} catch (RuntimeException e) {
			LogUtil.e("PopManager", "removeInCallView error", e);
		}
		// Cleared even after a failed removal so the next show is not blocked.
		inCallView = null;
	}
}
