/*
 * Reads and writes the system contacts provider through the ContentResolver passed in.
 * searchContact turns a display name into an aggregate contact, then into its first raw contact id
 * and first phone number; updateContact and deleteContact take that raw contact id back. A new
 * contact is an empty raw contact plus a name data row, then one mobile phone data row per number.
 */
package com.lanrerix.client.logic;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.lanrerix.client.model.Contact;

import java.util.ArrayList;

/**
 * 系统通讯录的增删改查。Contact的id是原始联系人（RawContacts）的_ID。
 */
public class ContactsManager {

	private ContentResolver resolver;

	public ContactsManager(ContentResolver resolver) {
		this.resolver = resolver;
	}

	/**
	 * 按名字查找第一个联系人。找不到时返回的Contact没有号码（getNumber()为null）。
	 */
	public Contact searchContact(String name) {
		Contact contact = new Contact();
		contact.setName(name);
		// Matches DISPLAY_NAME exactly. When several contacts share the name, only the first row
		// returned is used.
		Cursor cur = resolver.query(Contacts.CONTENT_URI, new String[] { Contacts._ID },
				Contacts.DISPLAY_NAME + " = ?", new String[] { name }, null);
		if (cur == null) {
			return contact;
		}
		long contactId = -1;
		if (cur.moveToFirst()) {
			contactId = cur.getLong(0);
		}
		cur.close();
		// -1 means no match; the returned contact then has its name but neither an id nor a number
		// set.
		if (contactId < 0) {
			return contact;
		}

		Cursor raw = resolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
				RawContacts.CONTACT_ID + " = ?", new String[] { String.valueOf(contactId) }, null);
		if (raw != null) {
			if (raw.moveToFirst()) {
				// If the aggregate holds several raw contacts, only the first one's _ID is kept.
				contact.setId(raw.getLong(0));
			}
			raw.close();
		}

		Cursor phone = resolver.query(Phone.CONTENT_URI, new String[] { Phone.NUMBER },
				Phone.CONTACT_ID + " = ?", new String[] { String.valueOf(contactId) }, null);
		if (phone != null) {
			if (phone.moveToFirst()) {
				contact.setNumber(phone.getString(0));
			}
			phone.close();
		}
		return contact;
	}

	/**
	 * 新建联系人（名字和一个号码）
	 */
	public void addContact(Contact contact) {
		long rawId = insertRawContact(contact.getName());
		insertPhone(rawId, contact.getNumber());
	}

	/**
	 * 新建联系人（名字和多个号码）
	 */
	public void addContact(Contact contact, ArrayList<String> numberList) {
		long rawId = insertRawContact(contact.getName());
		for (String number : numberList) {
			insertPhone(rawId, number);
		}
	}

	/**
	 * 用newContact的名字和号码替换oldContact（由searchContact得到）的名字和号码
	 */
	public void updateContact(Contact oldContact, Contact newContact) {
		String rawId = String.valueOf(oldContact.getId());

		ContentValues name = new ContentValues();
		name.put(StructuredName.DISPLAY_NAME, newContact.getName());
		// Updates the data rows of that raw contact whose MIMETYPE is the structured name type.
		resolver.update(Data.CONTENT_URI, name, Data.RAW_CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
				new String[] { rawId, StructuredName.CONTENT_ITEM_TYPE });

		// Deletes every phone row of the raw contact before inserting the single new number, so
		// any other numbers it had are gone.
		resolver.delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
				new String[] { rawId, Phone.CONTENT_ITEM_TYPE });
		insertPhone(oldContact.getId(), newContact.getNumber());
	}

	/**
	 * 删除联系人（由searchContact得到）
	 */
	public void deleteContact(Contact contact) {
		// Deletes by raw contact _ID, the id searchContact stored in the contact.
		resolver.delete(RawContacts.CONTENT_URI, RawContacts._ID + " = ?",
				new String[] { String.valueOf(contact.getId()) });
	}

	private long insertRawContact(String name) {
		ContentValues values = new ContentValues();
		// An empty insert creates the raw contact. Its new _ID, parsed from the returned URI,
		// links the name and phone rows inserted after it.
		Uri uri = resolver.insert(RawContacts.CONTENT_URI, values);
		long rawId = ContentUris.parseId(uri);

		values.clear();
		values.put(Data.RAW_CONTACT_ID, rawId);
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		values.put(StructuredName.DISPLAY_NAME, name);
		resolver.insert(Data.CONTENT_URI, values);
		return rawId;
	}

	private void insertPhone(long rawId, String number) {
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, rawId);
		values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		values.put(Phone.NUMBER, number);
		// Every number is stored with the mobile type, whatever the number is.
		values.put(Phone.TYPE, Phone.TYPE_MOBILE);
		resolver.insert(Data.CONTENT_URI, values);
	}
}
