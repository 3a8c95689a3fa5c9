/*
 * Creates the SQLite database file with a single table for crash log records: an autoincrement id
 * plus name, path and type text columns.
 */
package com.dorrivo.pcms.nissan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "cig.db";
    public static final int DB_VERSION = 1;

    // crashes log表
    public static final String CRASHESLOG = "crashes_log_tb";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The "if not exists" clause makes a repeated run a no-op when the table is already there.
        String sql_create_crasheslog = "create table if not exists " + CRASHESLOG
                + "(id integer primary key autoincrement, " + "logName varchar(50), "
                + "logPath varchar(100)," + "crashType varchar(100))";
        db.execSQL(sql_create_crasheslog);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onUpgrade runs the same statement as onCreate, so raising DB_VERSION leaves an existing
        // table and its rows as they are and adds no columns.
        String sql_create_crasheslog = "create table if not exists " + CRASHESLOG
                + "(id integer primary key autoincrement, " + "logName varchar(50), "
                + "logPath varchar(100)," + "crashType varchar(100))";
        db.execSQL(sql_create_crasheslog);
    }
}
