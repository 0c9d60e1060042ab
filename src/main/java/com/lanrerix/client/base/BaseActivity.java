/*
 * Base screen that ties each subclass to the logic layer's messages. onCreate first fetches
 * logics, then registers a main-thread StateHandler with MessageCenter, and onDestroy unregisters
 * it, so handleStateMessage only sees messages while the screen is alive. The toast and
 * progress-dialog helpers use this activity as the context.
 */
package com.lanrerix.client.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 界面基类：onCreate里先取逻辑（initLogics），存活期间在MessageCenter登记，
 * 逻辑层的消息在主线程交给handleStateMessage
 */
public class BaseActivity extends Activity {

	/**
	 * Created with a method reference, so a subclass override of handleStateMessage receives every
	 * message this handler gets.
	 */
	private final StateHandler mHandler = new StateHandler(this::handleStateMessage);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before register so logics exist before any message can arrive; a subclass's own
		// onCreate code runs after super.onCreate returns, after both steps.
		initLogics();
		mHandler.register();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy also drops messages still queued, so none reach a
		// destroyed screen.
		mHandler.unregister();
		super.onDestroy();
	}

	/** 取子类用到的逻辑，在子类onCreate的代码之前执行 */
	protected void initLogics() {
	}

	/** 逻辑层消息及getHandler()发出的消息 */
	protected void handleStateMessage(Message msg) {
	}

	public Handler getHandler() {
		return mHandler;
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** 显示等待框并返回 */
	public Dialog showProgressDialog(int resId) {
		return StateHandler.showProgressDialog(this, resId);
	}

	public void dismissDialog(Dialog dialog) {
		StateHandler.dismissDialog(dialog);
	}
}
