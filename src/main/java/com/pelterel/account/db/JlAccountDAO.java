/*
 * Maps JoloAccount records to and from the account table. Every write goes through toValues, which
 * stamps the current time. So the most recently inserted or updated account comes first when
 * initJoloAccounts reads them back ordered by last_login_time.
 */
package com.pelterel.account.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelterel.account.JoloAccount;
import com.prinorio.beans.UserBean;
import com.prinorio.util.JLog;

import java.util.ArrayList;

/**
 * 本地帐号簿的读写，帐号以 userCode 为键
 */
public class JlAccountDAO {

	/**
	 * 读出所有记录过的帐号，最近登录的在前
	 */
	public static ArrayList<JoloAccount> initJoloAccounts() {
		ArrayList<JoloAccount> accounts = new ArrayList<JoloAccount>();
		Cursor cursor = JlADBHelper.getDB().query(JlADBHelper.TABLE_ACCOUNT,
				new String[] { "user_code", "user_name", "password", "bind_phone", "flag", "login_str", "last_login_time" },
				null, null, null, null, "last_login_time desc");
		if (cursor != null) {
			// Column indexes follow the projection order above, so 0 is user_code and 6 is
			// last_login_time.
			while (cursor.moveToNext()) {
				UserBean user = new UserBean();
				user.userCode = cursor.getString(0);
				user.userName = cursor.getString(1);
				user.password = cursor.getString(2);
				user.bindphone = cursor.getString(3);
				JoloAccount account = new JoloAccount();
				account.setUser(user);
				// A new account's flag starts at 0, so OR-ing the stored value in copies it
				// exactly.
				account.setFlag(cursor.getInt(4));
				account.setLoginStr(cursor.getString(5));
				account.setLastLoginTime(cursor.getLong(6));
				accounts.add(account);
			}
			cursor.close();
		}
		JLog.info("JlAccountDAO initJoloAccounts size = " + accounts.size());
		return accounts;
	}

	public static void insertAccout(JoloAccount account, String loginStr) {
		ContentValues values = toValues(account, loginStr);
		// user_code is added only here. An insert whose user_code already exists is rejected by
		// the primary key, and insert then returns -1 instead of throwing.
		values.put("user_code", account.getUser().userCode);
		JlADBHelper.getDB().insert(JlADBHelper.TABLE_ACCOUNT, null, values);
	}

	/**
	 * loginStr 为 null 时保留原来记录的登录帐号
	 */
	public static void updateAccout(JoloAccount account, String loginStr) {
		// The key goes in the where clause rather than the values, so the row's user_code never
		// changes.
		JlADBHelper.getDB().update(JlADBHelper.TABLE_ACCOUNT, toValues(account, loginStr), "user_code=?",
				new String[] { account.getUser().userCode });
	}

	public static void deleteAccout(JoloAccount account) {
		if (account == null || account.getUser() == null) {
			return;
		}
		JlADBHelper.getDB().delete(JlADBHelper.TABLE_ACCOUNT, "user_code=?",
				new String[] { account.getUser().userCode });
	}

	private static ContentValues toValues(JoloAccount account, String loginStr) {
		UserBean user = account.getUser();
		ContentValues values = new ContentValues();
		values.put("user_name", user.userName);
		values.put("password", user.password);
		values.put("bind_phone", user.bindphone);
		values.put("flag", account.getFlag());
		// With a null loginStr the column is left out, so an insert stores NULL there and an
		// update keeps the old value.
		if (loginStr != null) {
			values.put("login_str", loginStr);
		}
		// 写入即为最近一次使用的帐号
		values.put("last_login_time", System.currentTimeMillis());
		return values;
	}
}
