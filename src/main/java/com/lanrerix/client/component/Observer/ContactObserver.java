/*
 * Watches the system contacts and asks the contact logic to reload contacts on each change
 * notification. The handler passed to the constructor decides which thread onChange runs on.
 */
package com.lanrerix.client.component.Observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;

import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.platform.base.LogicFactory;

/**
 * 通讯录变化时重新加载联系人
 */
public class ContactObserver extends ContentObserver {

	public static final Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;

	public ContactObserver(Handler handler) {
		super(handler);
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		// Reloads on every notification, including changes made by this app, since selfChange is
		// not checked.
		LogicFactory.getLogicByClass(IContactLogic.class).loadContact();
	}
}
