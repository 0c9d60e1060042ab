/*
 * Watches the system call log and asks the contact logic to reload it on each change notification.
 * The handler passed to the constructor decides which thread onChange runs on.
 */
package com.lanrerix.client.component.Observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;

import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.platform.base.LogicFactory;

/**
 * 通话记录变化时重新加载通话记录
 */
public class CallLogObserver extends ContentObserver {

	public static final Uri CONTENT_URI = CallLog.Calls.CONTENT_URI;

	public CallLogObserver(Handler handler) {
		super(handler);
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// Reloads on every notification, including changes made by this app, since selfChange is
		// not checked.
		LogicFactory.getLogicByClass(IContactLogic.class).loadCallLog();
	}
}
