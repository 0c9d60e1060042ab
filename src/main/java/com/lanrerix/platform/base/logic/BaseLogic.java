/*
 * Keeps the Context given at construction for subclasses and forwards their result codes to the
 * MessageCenter singleton, with or without a payload object.
 */
package com.lanrerix.platform.base.logic;

import android.content.Context;

import com.lanrerix.platform.base.MessageCenter;

/**
 * 逻辑层基类：结果通过MessageCenter发给界面
 */
public class BaseLogic implements IBaseLogic {

	protected Context mcontext;

	public BaseLogic(Context context) {
		mcontext = context;
	}

	protected void sendMessage(int what, Object obj) {
		MessageCenter.getInstance().sendMessage(what, obj);
	}

	protected void sendEmptyMesage(int what) {
		MessageCenter.getInstance().sendEmptyMessage(what);
	}
}
