/*
 * Maps a call log type code to display text. Incoming and missed calls get their own strings;
 * every other code, unknown ones included, gets the outgoing text.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.provider.CallLog;

import com.lanrerix8633.client.R;

/**
 * 通话类型（CallLog.Calls.TYPE）的显示文字
 */
class CallTypeText {

	static String get(Context context, int type) {
		switch (type) {
		case CallLog.Calls.INCOMING_TYPE:
			return context.getString(R.string.adapter_call_incoming);
		case CallLog.Calls.MISSED_TYPE:
			return context.getString(R.string.adapter_call_missed);
		default:
			return context.getString(R.string.adapter_call_outgoing);
		}
	}
}
