/*
 * Caches a single JSON string in table_homenew: updateJsonCache clears the table and inserts the
 * new string, and getJsonCache reads it back.
 */
package com.prinorio.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.prinorio.database.PrinorioDatabaseHelper;

public class HomeNewDAO {

	private static final String[] LISTCOL = {
			"homenewjson"
	};
	
	public HomeNewDAO() {

	}
	
	/**
	 * Walks all rows and keeps the last value, so if several rows exist the last one returned
	 * wins; null when there is no row or the cursor is null.
	 */
	public String getJsonCache() {
		String json = null;
		Cursor cursor = PrinorioDatabaseHelper.query("table_homenew", LISTCOL, null,
				null, null, null, null);
		if (cursor == null)
			return null;

		while (cursor.moveToNext()) {
			json = cursor.getString(0);
		}
		cursor.close();
		return json;
	}
	
	/**
	 * A null or empty string is ignored, keeping the current cache; deleting before inserting
	 * keeps the table at one row at most.
	 */
	public void updateJsonCache(String json) {
		if (TextUtils.isEmpty(json))
			return;
		PrinorioDatabaseHelper.delete("table_homenew", null, null);
		ContentValues values = new ContentValues();
		values.put("homenewjson", json);
		PrinorioDatabaseHelper.insert("table_homenew", null, values);
	}

}
