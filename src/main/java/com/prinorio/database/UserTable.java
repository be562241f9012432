/*
 * Holds, as string constants, a user table's name, its column names and the SQL that creates and
 * drops it. The create statement is built from the same column constants, so a renamed constant
 * changes the schema too.
 */
package com.prinorio.database;

/**
 * 用户表
 */
public class UserTable {

    /**
     * Primary key column; the create statement makes it an autoincrement integer, so SQLite
     * assigns its value on insert.
     */
    public static final String ID = "_id";
    public static final String TABLE_NAME_USER = "table_user";

    public static final String USER_CODE = "user_code";
    public static final String USER_NAME = "user_name";
    public static final String USER_PASSWORD = "user_password";
    public static final String USER_SALT = "user_salt";
    public static final String USER_NICKNAME = "user_nickname";
    /**
     * Age and VIP level are declared SMALLINT, and honor and currency INT64; SQLite gives each of
     * these integer affinity because the type name contains INT.
     */
    public static final String USER_AGE = "user_age";
    public static final String USER_SEX = "user_sex";
    public static final String USER_PROVINCE = "user_province";
    public static final String USER_CITY = "user_city";
    public static final String USER_VIPLEVEL = "user_viplevel";
    public static final String USER_HONOR = "user_honor";
    public static final String USER_CURRENCY = "user_currency";
    public static final String USER_HEADIMG = "user_headimg";
    public static final String USER_BINDPHONE = "user_bindphone";
    public static final String USER_INTREST = "user_intrest";
    public static final String USER_MOOD = "user_mood";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_MODILEPHONE = "user_modilephone";
    public static final String USER_SESSIONID = "user_sessionid";
    /**
     * Declared INT, so this flag is stored as an integer, since SQLite has no separate boolean
     * type.
     */
    public static final String USER_ISLASTLOGIN = "user_islastlogin";

    /**
     * Every column but the last ends with a comma, so a column added after USER_ISLASTLOGIN needs
     * a comma added before it.
     */
    public static final String SQL_CREATE_USER_TABLE =
            "create table if not exists "
                    + TABLE_NAME_USER
                    + "("
                    + ID + " INTEGER primary key AUTOINCREMENT,"
                    + USER_CODE + " TEXT,"
                    + USER_NAME + " TEXT,"
                    + USER_PASSWORD + " TEXT,"
                    + USER_SALT + " TEXT,"
                    + USER_NICKNAME + " TEXT,"
                    + USER_AGE + " SMALLINT,"
                    + USER_SEX + " TEXT,"
                    + USER_PROVINCE + " TEXT,"
                    + USER_CITY + " TEXT,"
                    + USER_VIPLEVEL + " SMALLINT,"
                    + USER_HONOR + " INT64,"
                    + USER_CURRENCY + " INT64,"
                    + USER_HEADIMG + " TEXT,"
                    + USER_BINDPHONE + " TEXT,"
                    + USER_INTREST + " TEXT,"
                    + USER_MOOD + " TEXT,"
                    + USER_EMAIL + " TEXT,"
                    + USER_MODILEPHONE + " TEXT,"
                    + USER_SESSIONID + " TEXT,"
                    + USER_ISLASTLOGIN + " INT"
                    + ");";


    /**
     * Removes the table and all its rows; the if-exists clause makes this a no-op when the table
     * is absent.
     */
    public static final String SQL_DELETE_USER_TABLE =
            "drop table if exists " + TABLE_NAME_USER;


}
