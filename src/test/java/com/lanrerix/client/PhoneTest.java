package com.lanrerix.client;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix8633.client.R;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The phone's contacts and call log, as the phone holds them, and the dial pad's keys. */
public abstract class PhoneTest extends AppTest {

	private static final int[] KEYS = { R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5,
			R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9 };

	static ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	/** a contact with its name row and one row a number, as the phone's contacts app saves it */
	static void contact(String name, String... numbers) {
		long raw = ContentUris.parseId(resolver().insert(RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues v = new ContentValues();
		v.put(Data.RAW_CONTACT_ID, raw);
		v.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		v.put(StructuredName.DISPLAY_NAME, name);
		resolver().insert(Data.CONTENT_URI, v);
		for (String number : numbers) {
			v = new ContentValues();
			v.put(Data.RAW_CONTACT_ID, raw);
			v.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			v.put(Phone.NUMBER, number);
			v.put(Phone.TYPE, Phone.TYPE_MOBILE);
			resolver().insert(Data.CONTENT_URI, v);
		}
	}

	/** an outgoing call the phone logged minutes ago */
	static void call(String number, String name, int minutesAgo) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.CACHED_NAME, name);
		v.put(CallLog.Calls.DATE, System.currentTimeMillis() - minutesAgo * 60000L);
		v.put(CallLog.Calls.DURATION, 30);
		v.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
		resolver().insert(CallLog.Calls.CONTENT_URI, v);
	}

	/** Waits until the app has read the phone: a change seen during a read starts no new read. */
	static void loaded(int calls) {
		IContactLogic logic = LogicFactory.getLogicByClass(IContactLogic.class);
		waitUntil(() -> !logic.isLoadContactRunning());
		List<Message> m = messages();
		logic.loadContact();
		waitFor(m, LogicMessageType.ContactMessage.LOAD_LETTERMAP);
		waitUntil(() -> {
			if (logic.getCallLogList().size() == calls) {
				return true;
			}
			logic.loadCallLog();
			return false;
		});
	}

	static void type(Activity activity, String digits) {
		for (char c : digits.toCharArray()) {
			activity.findViewById(KEYS[c - '0']).performClick();
		}
	}

	/** the texts of each row that the list shows */
	static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(texts(adapter.getView(i, null, list)).trim().replace('\n', ' '));
		}
		return rows;
	}
}
