/*
 * Owns one process-wide SQLite helper for the saved-accounts table. initJlADB must create it
 * before getDB is called, and releaseJlADBHelper closes it.
 */
package com.pelterel.account.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地帐号数据库，记录登录过的帐号（JlAccountDAO 读写）
 */
public class JlADBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "jlaccount.db";
	private static final int DB_VERSION = 1;
	static final String TABLE_ACCOUNT = "account";

	private static JlADBHelper helper;

	private JlADBHelper(Context ctx) {
		super(ctx, DB_NAME, null, DB_VERSION);
	}

	public static void initJlADB(Context ctx) {
		if (helper == null) {
			// The application context keeps the static helper from holding on to the caller's
			// activity.
			helper = new JlADBHelper(ctx.getApplicationContext());
		}
	}

	static SQLiteDatabase getDB() {
		return helper.getWritableDatabase();
	}

	public static void releaseJlADBHelper() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// user_code is the primary key, so each user has at most one row.
		db.execSQL("CREATE TABLE " + TABLE_ACCOUNT + " (user_code TEXT PRIMARY KEY, user_name TEXT, password TEXT, "
				+ "bind_phone TEXT, flag INTEGER, login_str TEXT, last_login_time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, losing every saved account.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACCOUNT);
		onCreate(db);
	}
}
