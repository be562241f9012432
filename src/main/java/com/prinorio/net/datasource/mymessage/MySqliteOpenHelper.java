/*
 * Creates one message table whose name is passed in, with columns for the message id, title,
 * content, time text, read and delete flags and the owning userCode. onUpgrade drops that table
 * and calls onCreate again, so every stored message is discarded whenever the version number
 * rises.
 */
package com.prinorio.net.datasource.mymessage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local message database (messagelist.db) that MyMessageDao reads and writes: one row per
 * message of each user. isRead and isDelete hold 1 or 0.
 */
public class MySqliteOpenHelper extends SQLiteOpenHelper {

    private final String table;

    public MySqliteOpenHelper(Context context, String name, int version, String table) {
        // A null factory makes SQLiteOpenHelper use the default cursor factory.
        super(context, name, null, version);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // msgId has no UNIQUE constraint, so the same message can be stored twice unless the
        // writer checks first.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "msgId INTEGER, "
                + "msgTitle TEXT, "
                + "msgContent TEXT, "
                + "msgTimeNick TEXT, "
                + "isRead INTEGER, "
                + "isDelete INTEGER, "
                + "userCode TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + table);
        onCreate(db);
    }
}
