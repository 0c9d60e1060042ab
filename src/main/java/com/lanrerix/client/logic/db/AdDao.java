/*
 * Keeps a local copy of ad entries in one SQLite table, through a single shared instance built on
 * the application context. insert replaces the whole table inside one transaction. getAdList reads
 * back the rows of one numeric type as AdModel objects, sorted by display order. Both methods are
 * synchronized on the instance, so a read waits until a replacement has finished.
 */
package com.lanrerix.client.logic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.client.model.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的广告（MarketLogic.requestInteraction的轮播图），按广告位（Types.AdType，即服务器的type）读取。
 */
public class AdDao extends SQLiteOpenHelper {

	private static final String DB_NAME = "ad.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "ad";

	private static AdDao instance;

	/**
	 * The application context keeps the singleton from holding on to an activity.
	 */
	public static synchronized AdDao getInstance(Context context) {
		if (instance == null) {
			instance = new AdDao(context.getApplicationContext());
		}
		return instance;
	}

	private AdDao(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " adid TEXT, weid TEXT, title TEXT, url TEXT, thumb TEXT, displayorder TEXT,"
				+ " type INTEGER, open_type TEXT, stype TEXT, stt TEXT, platform TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards every saved ad and recreates the table; the rows come back only on
		// the next insert.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * 用最新的广告列表替换保存的广告。list为null时不变。
	 */
	public synchronized void insert(List<AdModel> list) {
		if (list == null) {
			return;
		}
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Clearing the table first means it holds exactly the last list given, so an empty
			// list leaves it empty.
			db.delete(TABLE, null, null);
			for (AdModel ad : list) {
				ContentValues v = new ContentValues();
				v.put("adid", ad.id);
				v.put("weid", ad.weid);
				v.put("title", ad.title);
				v.put("url", ad.url);
				v.put("thumb", ad.thumb);
				v.put("displayorder", ad.displayorder);
				// The type string is stored as an integer so that getAdList can match it. A null
				// or non-numeric value becomes 0; for example, " 3 " is stored as 3.
				v.put("type", toInt(ad.typestr));
				v.put("open_type", ad.open_typestr);
				v.put("stype", ad.stypestr);
				v.put("stt", ad.stt);
				v.put("platform", ad.platform);
				db.insert(TABLE, null, v);
			}
			db.setTransactionSuccessful();
		} finally {
			// If any step throws, setTransactionSuccessful is never reached, so ending the
			// transaction rolls back and the old rows stay.
			db.endTransaction();
		}
	}

	/**
	 * 该广告位的广告，按displayorder排列；图片地址在imgurl（即thumb）。
	 */
	public synchronized ArrayList<AdModel> getAdList(int type) {
		ArrayList<AdModel> list = new ArrayList<AdModel>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = db.query(TABLE, null, "type = ?", new String[] { String.valueOf(type) },
				null, null, "CAST(displayorder AS INTEGER), _id");
		while (c.moveToNext()) {
			AdModel ad = new AdModel();
			ad.id = c.getString(c.getColumnIndex("adid"));
			ad.weid = c.getString(c.getColumnIndex("weid"));
			ad.title = c.getString(c.getColumnIndex("title"));
			ad.url = c.getString(c.getColumnIndex("url"));
			ad.thumb = c.getString(c.getColumnIndex("thumb"));
			ad.imgurl = ad.thumb;
			ad.displayorder = c.getString(c.getColumnIndex("displayorder"));
			ad.type = c.getInt(c.getColumnIndex("type"));
			ad.typestr = String.valueOf(ad.type);
			ad.open_typestr = c.getString(c.getColumnIndex("open_type"));
			ad.stypestr = c.getString(c.getColumnIndex("stype"));
			ad.stt = c.getString(c.getColumnIndex("stt"));
			ad.platform = c.getString(c.getColumnIndex("platform"));
			list.add(ad);
		}
		c.close();
		return list;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
