/*
 * Stores game download tasks in table_game through static PrinorioDatabaseHelper calls, matching
 * rows by pkg_name. insertGame writes a full row from a DownloadTask and its GameBean. The update
 * methods rewrite chosen columns of the row with the given package name. getAllDownloadExeTask
 * reads every row back into DownloadTask objects keyed by package name. Reads are positional, so
 * the order of mColunmGameItemName must stay in step with the COLUMN_GAME_* indexes used by
 * sqlToDownloadTask.
 */
package com.prinorio.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.prinorio.beans.GameBean;
import com.prinorio.database.PrinorioDatabaseHelper;
import com.prinorio.download.DownloadTask;

import java.util.HashMap;

public class GameDAO {
	/**
	 * Projection passed to the query in getAllDownloadExeTask; each name's position is the index a
	 * COLUMN_GAME_* constant reads, so reordering or inserting a name here shifts every read in
	 * sqlToDownloadTask.
	 */
	public static String[] mColunmGameItemName = { "game_code", "pkg_name",
			"class_name", "game_name", "icon_url", "version_code", "apk_size",
			"apk_url", "download_state", "loaded_size", "game_type",
			"load_flag", "pkg_type" };

	// 表table_game中字段序号 代表的字段
	public static final int COLUMN_GAME_ID = 0; // gamecode
	public static final int COLUMN_GAME_PACKAGE = 1; // pkg
	public static final int COLUMN_GAME_CLASS = 2; // class
	public static final int COLUMN_GAME_NAME = 3; // name
	public static final int COLUMN_GAME_ICONURL = 4; // iconurl
	public static final int COLUMN_GAME_VERSIONCODE = 5; // version
	public static final int COLUMN_GAME_APKSIZE = 6; // size
	public static final int COLUMN_GAME_DOWNURL = 7; // downurl
	public static final int COLUMN_GAME_DOWNSTATE = 8; // down state
	public static final int COLUMN_GAME_DOWNLOAD_POSITION = 9; // size of
																// download
	public static final int COLUMN_GAME_GAME_TYPE = 10;
	public static final int COLUMN_GAME_LOAD_FLAG = 11;
	public static final int COLUMN_GAME_PKG_TYPE = 12;

	// 实例instance
	private static GameDAO instance = null;

	/**
	 * Creates the shared instance on first call; the class keeps no other state, as every method
	 * works directly on the table.
	 */
	public static GameDAO getInstance() {
		if (instance == null) {
			instance = new GameDAO();
		}
		return instance;
	}

	/**
	 * Returns false only for a null task; any non-null task yields true once the insert call
	 * returns, because the insert's result is not read.
	 */
	public boolean insertGame(DownloadTask loadTask) {
		if (loadTask == null) {
			return false;
		}
		GameBean item = loadTask.loadGame;
		ContentValues values = new ContentValues();

		values.put("game_code", item.gameCode);
		values.put("pkg_name", item.gamePkgName);
		values.put("class_name", item.gameActivity);
		values.put("game_name", item.gameName);
		values.put("icon_url", item.gameIconSmall);
		values.put("version_code", item.gameVersionCode);
		values.put("apk_size", item.gameSize);
		values.put("apk_url", item.gameDownloadUrl);
		values.put("download_state", loadTask.gameDownloadState);
		// Saved progress is read back by sqlToDownloadTask and handed to setDownloadSize as the
		// done size.
		values.put("loaded_size", loadTask.gameDownloadPostion); // 当前进度
		values.put("game_type", item.gameType);
		values.put("load_flag", loadTask.loadFlag);
		values.put("pkg_type", item.gamePkgType);
		PrinorioDatabaseHelper.insert("table_game", null,
				values);

		return true;
	}

	/**
	 * Rewrites the descriptive columns and load_flag of the matching row but leaves download_state
	 * and loaded_size as stored; those change only through updateState and updateDownloadSize.
	 * loadTask and its loadGame must be non-null here.
	 */
	public void updateGame(DownloadTask loadTask) {
		GameBean item = loadTask.loadGame;
		ContentValues values = new ContentValues();
		values.put("game_code", item.gameCode);
		values.put("pkg_name", item.gamePkgName);
		values.put("class_name", item.gameActivity);
		values.put("game_name", item.gameName);
		values.put("icon_url", item.gameIconSmall);
		values.put("version_code", item.gameVersionCode);
		values.put("apk_size", item.gameSize);
		values.put("apk_url", item.gameDownloadUrl);
		values.put("game_type", item.gameType);
		values.put("load_flag", loadTask.loadFlag);
		values.put("pkg_type", item.gamePkgType);
		PrinorioDatabaseHelper.update("table_game",
				values, "pkg_name=?", new String[] { item.gamePkgName });
	}

	public void deleteData(String pkgName) {
		PrinorioDatabaseHelper.delete("table_game",
				"pkg_name=?", new String[] { pkgName });
	}

	/**
	 * Only states 1, 2 and 4 are written; any other value, e.g. 0 or 3, leaves the stored state
	 * unchanged and the call does nothing.
	 */
	public void updateState(String pkg, int state) {
		if (1 == state
				|| 2 == state
				|| 4 == state) {
			ContentValues values = new ContentValues();
			values.put("download_state", state);
			PrinorioDatabaseHelper.update("table_game",
					values, "pkg_name=?", new String[] { pkg });
		}

	}

	/**
	 * The total written to apk_size is what sqlToDownloadTask later passes to setDownloadSize as
	 * the total.
	 */
	public void updateDownloadSize(String pkg, long totalSize, long doneSize) {

		ContentValues values = new ContentValues();
		values.put("apk_size", totalSize);
		values.put("loaded_size", doneSize);
		PrinorioDatabaseHelper.update("table_game",
				values, "pkg_name=?", new String[] { pkg });
	}

	/**
	 * Changes only load_flag; a null task is ignored.
	 */
	public void updateGameFlag(DownloadTask loadTask) {
		if (loadTask == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("load_flag", loadTask.loadFlag);
		PrinorioDatabaseHelper.update("table_game",
				values, "pkg_name=?",
				new String[] { loadTask.loadGame.gamePkgName });
	}

	/**
	 * Yields an empty map when the query returns a null cursor; if two rows share a package name,
	 * the later row replaces the earlier one in the map.
	 */
	public HashMap<String, DownloadTask> getAllDownloadExeTask() {
		HashMap<String, DownloadTask> list = new HashMap<String, DownloadTask>();
		Cursor cursor = PrinorioDatabaseHelper.query(
				"table_game", mColunmGameItemName, null,
				null, null, null, null);
		if (cursor != null) {
			DownloadTask item;
			while (cursor.moveToNext()) {
				item = sqlToDownloadTask(cursor);
				list.put(item.loadGame.gamePkgName, item);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Builds a task from the cursor's current row; the new DownloadTask must already hold a
	 * GameBean in loadGame, since its fields are assigned directly.
	 */
	private DownloadTask sqlToDownloadTask(Cursor cursor) {
		DownloadTask item = new DownloadTask();
		item.loadGame.gameCode = cursor.getString(COLUMN_GAME_ID);
		item.loadGame.gameActivity = cursor.getString(COLUMN_GAME_CLASS);
		item.loadGame.gamePkgName = cursor.getString(COLUMN_GAME_PACKAGE);
		item.loadGame.gameName = cursor.getString(COLUMN_GAME_NAME);
		item.loadGame.gameIconSmall = cursor.getString(COLUMN_GAME_ICONURL);
		item.loadGame.gameVersionCode = cursor
				.getInt(COLUMN_GAME_VERSIONCODE);
		item.loadGame.gameSize = cursor.getLong(COLUMN_GAME_APKSIZE);
		item.loadGame.gameDownloadUrl = cursor.getString(COLUMN_GAME_DOWNURL);
		item.gameDownloadState = cursor.getInt(COLUMN_GAME_DOWNSTATE);
		// 重置状态
		if (item.gameDownloadState == 0
				|| 3 == item.gameDownloadState) {
			item.gameDownloadState = 4;
		}

		// Both sizes are narrowed to int before setDownloadSize; a size above Integer.MAX_VALUE,
		// e.g. 3,000,000,000 bytes, wraps to a negative number.
		int doneSize = (int) cursor.getLong(COLUMN_GAME_DOWNLOAD_POSITION);
		item.setDownloadSize((int) item.loadGame.gameSize, doneSize);
		// game_type is narrowed to byte, so only its low eight bits are kept.
		item.loadGame.gameType = (byte) cursor.getInt(COLUMN_GAME_GAME_TYPE);
		item.loadFlag = cursor.getInt(COLUMN_GAME_LOAD_FLAG);
		item.loadGame.gamePkgType = cursor.getInt(COLUMN_GAME_PKG_TYPE);
		return item;
	}
}
