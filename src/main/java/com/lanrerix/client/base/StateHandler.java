/*
 * Main-thread Handler shared by the three base screens, each owning one instance. register and
 * unregister tie it to MessageCenter for the screen's lifetime, and handleMessage forwards each
 * message to the screen's callback. Static helpers show and hide a progress dialog.
 */
package com.lanrerix.client.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanrerix.platform.base.MessageCenter;

import java.util.function.Consumer;

/**
 * BaseActivity、BaseFragmentActivity、BaseFragment共用：存活期间在MessageCenter登记的主线程Handler，
 * 消息交给界面的handleStateMessage；等待框
 */
class StateHandler extends Handler {

	private final Consumer<Message> receiver;

	StateHandler(Consumer<Message> receiver) {
		// Bound to the main looper, so the callback runs on the UI thread whichever thread sends
		// the message.
		super(Looper.getMainLooper());
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		receiver.accept(msg);
	}

	void register() {
		MessageCenter.getInstance().register(this);
	}

	void unregister() {
		MessageCenter.getInstance().unregister(this);
		// A null token removes every pending callback and message of this handler.
		removeCallbacksAndMessages(null);
	}

	/** 显示等待框并返回 */
	static Dialog showProgressDialog(Context context, int resId) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(resId));
		// Touching outside the dialog does not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	static void dismissDialog(Dialog dialog) {
		// A null or already hidden dialog is ignored, so a second call does nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
