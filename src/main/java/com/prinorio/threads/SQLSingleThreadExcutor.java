package com.prinorio.threads;

/**
 * Runs database work one task at a time, in the order given, so reads and writes of the download
 * and local app tables never overlap.
 */
public class SQLSingleThreadExcutor extends SingleThreadExecutor {

    private static SQLSingleThreadExcutor instance;

    private SQLSingleThreadExcutor() {
        super("sql-thread");
    }

    public static synchronized SQLSingleThreadExcutor getInstance() {
        if (instance == null) {
            instance = new SQLSingleThreadExcutor();
        }
        return instance;
    }
}
