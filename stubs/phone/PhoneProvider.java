// Stand-in for the phone's own Contacts provider (authority com.android.contacts) and CallLog
// provider (authority call_log), which Robolectric lacks. SQLite behind the standard
// ContactsContract and CallLog.Calls URIs and columns the app uses: contacts, raw_contacts, data,
// data/phones and calls (each also with /#), and contacts/#/photo (no contact has a photo).
// Register one instance per authority; each authority keeps its own database file, as on the
// phone. One contact per raw contact.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.text.TextUtils;

import java.util.ArrayList;

public class PhoneProvider extends ContentProvider {

	private static final int CONTACTS = 1;
	private static final int CONTACTS_ID = 2;
	private static final int RAW_CONTACTS = 3;
	private static final int RAW_CONTACTS_ID = 4;
	private static final int DATA = 5;
	private static final int DATA_ID = 6;
	private static final int PHONES = 7;
	private static final int PHONES_ID = 8;
	private static final int CALLS = 9;
	private static final int CALLS_ID = 10;
	private static final int CONTACTS_PHOTO = 11;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		String c = ContactsContract.AUTHORITY;
		MATCHER.addURI(c, "contacts", CONTACTS);
		MATCHER.addURI(c, "contacts/#", CONTACTS_ID);
		MATCHER.addURI(c, "contacts/#/photo", CONTACTS_PHOTO);
		MATCHER.addURI(c, "raw_contacts", RAW_CONTACTS);
		MATCHER.addURI(c, "raw_contacts/#", RAW_CONTACTS_ID);
		MATCHER.addURI(c, "data", DATA);
		MATCHER.addURI(c, "data/#", DATA_ID);
		MATCHER.addURI(c, "data/phones", PHONES);
		MATCHER.addURI(c, "data/phones/#", PHONES_ID);
		MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
		MATCHER.addURI(CallLog.AUTHORITY, "calls/#", CALLS_ID);
	}

	/** a raw contact's name: the display name of its name row */
	private static final String NAME_OF_RAW = "(SELECT data1 FROM data WHERE raw_contact_id = r._id AND mimetype = '"
			+ StructuredName.CONTENT_ITEM_TYPE + "' LIMIT 1)";

	private String authority;
	private SQLiteOpenHelper helper;

	@Override
	public void attachInfo(Context context, ProviderInfo info) {
		authority = info.authority;
		super.attachInfo(context, info);
	}

	/** 电话关机（测试结束）时关闭数据库 */
	@Override
	public void shutdown() {
		helper.close();
	}

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), authority + ".db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				if (CallLog.AUTHORITY.equals(authority)) {
					db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
							+ " date INTEGER, duration INTEGER, type INTEGER, new INTEGER, name TEXT,"
							+ " numbertype INTEGER, numberlabel TEXT)");
					return;
				}
				db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " contact_id INTEGER, account_name TEXT, account_type TEXT)");
				db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " raw_contact_id INTEGER NOT NULL, mimetype TEXT, data1 TEXT, data2 TEXT,"
						+ " data3 TEXT, data4 TEXT, data5 TEXT)");
				db.execSQL("CREATE VIEW view_contacts AS SELECT r.contact_id AS _id, " + NAME_OF_RAW
						+ " AS display_name, EXISTS (SELECT 1 FROM data WHERE raw_contact_id = r._id"
						+ " AND mimetype = '" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number"
						+ " FROM raw_contacts r");
				db.execSQL("CREATE VIEW view_data AS SELECT d.*, r.contact_id AS contact_id, " + NAME_OF_RAW
						+ " AS display_name FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id");
				db.execSQL("CREATE VIEW view_phones AS SELECT * FROM view_data WHERE mimetype = '"
						+ Phone.CONTENT_ITEM_TYPE + "'");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	/** the table or view read for a URI */
	private static String source(int match) {
		switch (match) {
		case CONTACTS:
		case CONTACTS_ID:
			return "view_contacts";
		case RAW_CONTACTS:
		case RAW_CONTACTS_ID:
			return "raw_contacts";
		case DATA:
		case DATA_ID:
			return "view_data";
		case PHONES:
		case PHONES_ID:
			return "view_phones";
		case CALLS:
		case CALLS_ID:
			return "calls";
		default:
			return null;
		}
	}

	private int match(Uri uri) {
		int match = MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return match;
	}

	private static boolean isItem(int match) {
		return match == CONTACTS_ID || match == RAW_CONTACTS_ID || match == DATA_ID || match == PHONES_ID
				|| match == CALLS_ID;
	}

	/** for an item URI the id goes in front of the selection */
	private static String selection(int match, String selection) {
		if (!isItem(match)) {
			return selection;
		}
		return TextUtils.isEmpty(selection) ? "_id = ?" : "_id = ? AND (" + selection + ")";
	}

	private static String[] args(int match, Uri uri, String[] args) {
		if (!isItem(match)) {
			return args;
		}
		String id = uri.getLastPathSegment();
		if (args == null) {
			return new String[] { id };
		}
		String[] all = new String[args.length + 1];
		all[0] = id;
		System.arraycopy(args, 0, all, 1, args.length);
		return all;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = match(uri);
		if (match == CONTACTS_PHOTO) {
			return new MatrixCursor(projection);
		}
		Cursor c = helper.getReadableDatabase().query(source(match), projection, selection(match, selection),
				args(match, uri, selectionArgs), null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		// Gives null for every URI in this stub; the Contacts and CallLog providers return the
		// MIME type of the directory or item.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = match(uri);
		SQLiteDatabase db = helper.getWritableDatabase();
		long id;
		switch (match) {
		case RAW_CONTACTS:
			id = db.insert("raw_contacts", "account_name", values);
			// 一个原始联系人即一个联系人
			ContentValues v = new ContentValues();
			v.put("contact_id", id);
			db.update("raw_contacts", v, "_id = ?", new String[] { String.valueOf(id) });
			break;
		case DATA:
			// A row without raw_contact_id breaks the NOT NULL rule, so SQLiteDatabase.insert
			// gives -1 and the returned URI ends in -1; the Contacts provider throws
			// IllegalArgumentException instead and also requires a mimetype, which is not checked
			// here.
			id = db.insert("data", null, values);
			break;
		case PHONES:
			values = new ContentValues(values);
			values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			id = db.insert("data", null, values);
			break;
		case CALLS:
			id = db.insert("calls", null, values);
			break;
		default:
			// Inserting into contacts ends here with IllegalArgumentException; the Contacts
			// provider throws UnsupportedOperationException, since it builds contacts itself from
			// raw contacts.
			throw new IllegalArgumentException("Cannot insert into " + uri);
		}
		notifyChange(uri);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = match(uri);
		String sel = selection(match, selection);
		String[] args = args(match, uri, selectionArgs);
		SQLiteDatabase db = helper.getWritableDatabase();
		int count;
		switch (match) {
		case RAW_CONTACTS:
		case RAW_CONTACTS_ID:
		case CALLS:
		case CALLS_ID:
			count = db.update(source(match), values, sel, args);
			break;
		case DATA:
		case DATA_ID:
		case PHONES:
		case PHONES_ID:
			count = db.update("data", values, "_id IN (SELECT _id FROM " + source(match) + where(sel) + ")", args);
			break;
		default:
			// Contacts and contacts/# can't be updated in this stub, while the Contacts provider
			// accepts updates to some contact columns such as starred.
			throw new IllegalArgumentException("Cannot update " + uri);
		}
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = match(uri);
		String sel = selection(match, selection);
		String[] args = args(match, uri, selectionArgs);
		SQLiteDatabase db = helper.getWritableDatabase();
		int count;
		switch (match) {
		case CONTACTS:
		case CONTACTS_ID:
		case RAW_CONTACTS:
		case RAW_CONTACTS_ID:
			// 删除联系人即删除其原始联系人及数据；先取出原始联系人的id，因为名字在数据里
			Cursor c = db.rawQuery("SELECT _id FROM raw_contacts WHERE contact_id IN (SELECT _id FROM "
					+ source(match) + where(sel) + ")", args);
			ArrayList<String> raws = new ArrayList<String>();
			while (c.moveToNext()) {
				raws.add(c.getString(0));
			}
			c.close();
			count = 0;
			db.beginTransaction();
			try {
				// Rows are removed at once; the Contacts provider only marks raw contacts as
				// deleted for callers that are not sync adapters.
				for (String raw : raws) {
					db.delete("data", "raw_contact_id = ?", new String[] { raw });
					count += db.delete("raw_contacts", "_id = ?", new String[] { raw });
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			break;
		case DATA:
		case DATA_ID:
		case PHONES:
		case PHONES_ID:
			count = db.delete("data", "_id IN (SELECT _id FROM " + source(match) + where(sel) + ")", args);
			break;
		case CALLS:
		case CALLS_ID:
			count = db.delete("calls", sel, args);
			break;
		default:
			throw new IllegalArgumentException("Cannot delete " + uri);
		}
		if (count > 0) {
			notifyChange(uri);
		}
		return count;
	}

	private static String where(String selection) {
		return TextUtils.isEmpty(selection) ? "" : " WHERE " + selection;
	}

	/** 写入后通知该URI及联系人、通话记录的总URI的观察者 */
	private void notifyChange(Uri uri) {
		Uri all = CallLog.AUTHORITY.equals(uri.getAuthority()) ? CallLog.Calls.CONTENT_URI
				: ContactsContract.Contacts.CONTENT_URI;
		getContext().getContentResolver().notifyChange(uri, null);
		if (!all.equals(uri)) {
			getContext().getContentResolver().notifyChange(all, null);
		}
	}
}
