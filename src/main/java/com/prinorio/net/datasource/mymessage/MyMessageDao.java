/*
 * Keeps user messages in a local SQLite table named mymessage, with every read and update filtered
 * by user code so each account sees only its own rows. Each method gets a database from one
 * MySqliteOpenHelper, runs its insert, query or update, and closes the database when done.
 * deleteMsg and readMsg write the message's current isDelete or isRead flag into its row instead
 * of removing the row. getAllMsgs hides rows flagged deleted, getNewMsgsCount counts rows still
 * unread, and getMaxMsgID returns the highest stored id.
 */
package com.prinorio.net.datasource.mymessage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prinorio.net.beans.UserMsg;

import java.util.ArrayList;
import java.util.List;

public class MyMessageDao {

    private MySqliteOpenHelper myMessageHelper;

    /**
     * Query arguments for the isRead and isDelete columns. 0 means the flag is clear, matching
     * getAllMsgs, which reads only 1 as true.
     */
    private final static String MSG_IS_NEW = "0";
    private final static String MSG_NO_DELETE = "0";

    public MyMessageDao(final Context context_,String table, final String name_) {
        myMessageHelper = new MySqliteOpenHelper(context_, name_, 1, table);
    }

    /** 向数据库中添加一个信息 */
    public void addMsg2DB(UserMsg msg, final String extra_, final String userCode_) {
        // The single-message and list versions write the same columns. isRead and isDelete come
        // from the UserMsg's own booleans, so the caller decides them before storing.
        SQLiteDatabase db = myMessageHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("msgId", msg.getMsgId());
            values.put("msgTitle", msg.getMsgTitle());
            values.put("msgContent", msg.getMsgCntent());
            values.put("msgTimeNick", msg.getMsgTimeNick());
            // The Boolean values are stored by SQLite as 1 or 0, which is what getAllMsgs and the
            // flag queries compare against.
            values.put("isRead", msg.isRead());
            values.put("isDelete", msg.isDelete());
            values.put("userCode", userCode_);

            // Nothing here checks for an existing msgId, so adding the same message twice gives
            // two rows unless the table itself prevents it.
            db.insert("mymessage", null, values);
            db.close();
        }
    }

    public void addMsg2DB(final List<UserMsg> msgs_, final String userCode_) {
        SQLiteDatabase db = myMessageHelper.getWritableDatabase();
        if (db.isOpen()) {
            // All messages go in through one open database, which is closed once after the loop.
            // An empty list opens and closes it with no inserts, and msgs_ must not be null.
            for (UserMsg msg : msgs_) {
                ContentValues values = new ContentValues();
                values.put("msgId", msg.getMsgId());
                values.put("msgTitle", msg.getMsgTitle());
                values.put("msgContent", msg.getMsgCntent());
                values.put("msgTimeNick", msg.getMsgTimeNick());
                values.put("isRead", msg.isRead());
                values.put("isDelete", msg.isDelete());
                values.put("userCode", userCode_);

                db.insert("mymessage", null, values);
            }
            db.close();
        }
    }

    /** 获取本地数据中最大的消息ID */
    public long getMaxMsgID(final String userCode_) {
        // Starts at 0, so a user with no stored messages gets 0. The loop keeps the largest msgId
        // it sees; for example, ids 5, 12, 9 give 12.
        long maxID = 0;
        SQLiteDatabase db = myMessageHelper.getReadableDatabase();
        Cursor cursor = db.query("mymessage",
                new String[]{"msgId"},
                "userCode=?", new String[]{userCode_},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long currentID = cursor.getLong(0);
                if (maxID < currentID) {
                    maxID = currentID;
                }
            }
            cursor.close();
        }
        db.close();
        return maxID;
    }

    /** 获取所有没有删除的消息 */
    public List<UserMsg> getAllMsgs(final String userCode_) {
        // Stays null only if the database is not open or the cursor is null. Otherwise the
        // returned list may be empty.
        List<UserMsg> msgs = null;
        SQLiteDatabase db = myMessageHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = db.query("mymessage",
                    new String[]{"msgId",
                            "msgTitle",
                            "msgContent",
                            "msgTimeNick",
                            "isRead",
                            "isDelete"},
                    "isDelete=? AND userCode=?",
                    new String[]{MSG_NO_DELETE, userCode_},
                    null,
                    null,
                    "msgId desc");
            if (cursor != null) {
                msgs = new ArrayList<UserMsg>();
                UserMsg msg;
                while (cursor.moveToNext()) {
                    msg = new UserMsg();
                    msg.setMsgId(cursor.getLong(0));
                    msg.setMsgTitle(cursor.getString(1));
                    msg.setMsgCntent(cursor.getString(2));
                    msg.setMsgTimeNick(cursor.getString(3));
                    // Any stored value other than 1 reads as false.
                    msg.setRead(cursor.getInt(4) == 1 ? true : false);
                    msg.setDelete(cursor.getInt(5) == 1 ? true : false);
                    msgs.add(msg);
                }
                cursor.close();
            }
            db.close();
        }
        return msgs;
    }

    /** 获取未读消息数 */
    public int getNewMsgsCount(final String userCode_) {
        // Counts by stepping through every row of the select * result. isRead of 0 picks messages
        // not yet read.
        int count = 0;
        SQLiteDatabase db = myMessageHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = db
                    .rawQuery("select * from mymessage where isRead=? and userCode=?;",
                            new String[]{MSG_IS_NEW, userCode_});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    count++;
                }
                cursor.close();
            }
            db.close();
        }
        return count;
    }

    /** 更新消息的删除标记 */
    public void deleteMsg(UserMsg msg_, final String userCode_) {
        SQLiteDatabase db = myMessageHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The flag written is whatever msg_ carries, so a message whose isDelete is false clears
        // the mark. The row stays in the table, and getAllMsgs leaves it out because it asks only
        // for isDelete 0.
        values.put("isDelete", msg_.isDelete() ? "1" : "0");
        // Matches on both msgId and userCode, so another account's copy of the same message is
        // untouched. msg_.getMsgId() must not be null.
        db.update("mymessage", values,
                "msgId=? AND userCode=?", new String[]{
                        msg_.getMsgId().toString(), userCode_});
        db.close();
    }

    /** 更新消息的已读标记 */
    public void readMsg(UserMsg msg_, final String userCode_) {
        SQLiteDatabase db = myMessageHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Same pattern as deleteMsg, applied to isRead. A row set to 1 stops counting in
        // getNewMsgsCount.
        values.put("isRead", msg_.isRead() ? "1" : "0");
        db.update("mymessage", values,
                "msgId=? AND userCode=?", new String[]{
                        msg_.getMsgId().toString(), userCode_});
        db.close();
    }
}
