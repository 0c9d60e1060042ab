/*
 * Opens system screens for SMS, calls, contacts and the browser. Every public method builds an
 * Intent and hands it to start. start adds the new-task flag for non-Activity contexts and logs a
 * failed launch instead of throwing it, so callers get no signal of failure.
 */
package com.lanrerix.platform.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 调用系统界面：短信、电话、联系人、浏览器
 */
public class ActivityUtil {

	/**
	 * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
	 * not an Activity, such as an Application context.
	 */
	private static void start(Context context, Intent intent) {
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Any exception, such as no app handling the intent or a missing permission, is logged and
		// swallowed.
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			LogUtil.e("ActivityUtil", "startActivity error:" + intent, e);
		}
	}

	/**
	 * 打开系统短信编辑，号码可为空
	 */
	public static void sendSms(Context context, String number, String body) {
		// A null number becomes an empty recipient, giving "smsto:" with no address, so the editor
		// opens with only the body filled.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number == null ? "" : number)));
		intent.putExtra("sms_body", body);
		start(context, intent);
	}

	/**
	 * 系统拨号
	 */
	public static void sendCall(Context context, String number) {
		start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
	}

	/**
	 * 新建联系人，带入号码
	 */
	public static void addContact(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
		start(context, intent);
	}

	/**
	 * 按姓名找到联系人并打开系统编辑；找不到时新建，带入姓名
	 */
	public static void editContact(Context context, String name) {
		// -1 marks no match, and it also stays -1 if the query throws; the branch below treats any
		// id of 0 or more as found, and otherwise opens an insert.
		long id = -1;
		Cursor cur = null;
		try {
			cur = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
					new String[] { ContactsContract.Contacts._ID },
					ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[] { name }, null);
			// Only the first contact whose display name exactly equals name is used.
			if (cur != null && cur.moveToFirst()) {
				id = cur.getLong(0);
			}
		} catch (Exception e) {
			LogUtil.e("ActivityUtil", "editContact query error:" + name, e);
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		Intent intent;
		if (id >= 0) {
			intent = new Intent(Intent.ACTION_EDIT,
					ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id));
		} else {
			intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
			intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
		}
		start(context, intent);
	}

	/**
	 * 用系统浏览器打开地址
	 */
	public static void openUrlBySystem(Context context, String url) {
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
