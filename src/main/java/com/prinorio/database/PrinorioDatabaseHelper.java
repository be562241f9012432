package com.prinorio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prinorio.BaseApplication;
import com.prinorio.util.JLog;

/**
 * The app's database (prinorio.db in the app's private databases folder) with the download table
 * read by GameDAO and the home page cache read by HomeNewDAO. The DAOs use the static methods,
 * which go to one shared helper; initPrinorioSQLiteDatabase opens it at start-up, and the first
 * call opens it otherwise.
 */
public class PrinorioDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "prinorio.db";
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_GAME = "table_game";

    /**
     * One row per download task, keyed by package name. Columns in the order of
     * GameDAO.mColunmGameItemName.
     */
    private static final String SQL_CREATE_GAME =
            "create table if not exists "
                    + TABLE_GAME
                    + "("
                    + "_id INTEGER primary key AUTOINCREMENT,"
                    + "game_code TEXT,"
                    + "pkg_name TEXT,"
                    + "class_name TEXT,"
                    + "game_name TEXT,"
                    + "icon_url TEXT,"
                    + "version_code INTEGER,"
                    + "apk_size INTEGER,"
                    + "apk_url TEXT,"
                    + "download_state INTEGER,"
                    + "loaded_size INTEGER,"
                    + "game_type INTEGER,"
                    + "load_flag INTEGER,"
                    + "pkg_type INTEGER"
                    + ")";

    private static PrinorioDatabaseHelper helper;

    private PrinorioDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_GAME);
        db.execSQL(HomeNewTable.SQL_CREATE_HOMENEW);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static synchronized void initPrinorioSQLiteDatabase() {
        if (helper == null) {
            helper = new PrinorioDatabaseHelper(BaseApplication.appContext);
        }
    }

    private static SQLiteDatabase getDatabase() {
        initPrinorioSQLiteDatabase();
        return helper.getWritableDatabase();
    }

    /**
     * The new row's id, or -1 if the insert failed.
     */
    public static long insert(String table, String nullColumnHack, ContentValues values) {
        return getDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * The number of rows changed.
     */
    public static int update(String table, ContentValues values, String whereClause,
            String[] whereArgs) {
        return getDatabase().update(table, values, whereClause, whereArgs);
    }

    /**
     * The number of rows deleted; a null whereClause deletes every row.
     */
    public static int delete(String table, String whereClause, String[] whereArgs) {
        return getDatabase().delete(table, whereClause, whereArgs);
    }

    /**
     * The caller closes the cursor. Null if the query failed.
     */
    public static Cursor query(String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy) {
        try {
            return getDatabase().query(table, columns, selection, selectionArgs, groupBy,
                    having, orderBy);
        } catch (SQLException e) {
            JLog.e("PrinorioDatabaseHelper", "query " + table + " failed: " + e);
            return null;
        }
    }
}
