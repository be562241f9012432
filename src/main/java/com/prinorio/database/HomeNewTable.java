/*
 * Names a table of one text column plus an autoincrement id, and builds the statement that creates
 * it.
 */
package com.prinorio.database;

public class HomeNewTable {

    public static final String ID = "_id";
    public static final String TABLE_NAME_HOMENEW = "table_homenew";
    public static final String HOMENEWJSON = "homenewjson";

    /**
     * Running this on a table that already exists does nothing and raises no error.
     */
    public static final String SQL_CREATE_HOMENEW =
            "create table if not exists "
                    + TABLE_NAME_HOMENEW
                    + "("
                    + ID + " INTEGER primary key AUTOINCREMENT,"
                    + HOMENEWJSON + " TEXT"
                    + ")";

}
