/*
 * Opens the SQLCipher database file "0key.db" at schema version 1 and creates the single key table
 * that DoorKeyStore reads and writes. The table name is a public static field shared with
 * DoorKeyStore. Version changes alter nothing, because onUpgrade is empty.
 */
package com.brarolia.library.utils;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class KeyDatabaseHelper extends SQLiteOpenHelper {

    public static String tableName = "brarolia";

    public KeyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                             int version) {
        super(context, name, factory, version);
        // Loads the native SQLCipher libraries before any database is opened through this helper.
        SQLiteDatabase.loadLibs(context);
    }

    public KeyDatabaseHelper(Context context) {
        this(context, "0key.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void createTable(SQLiteDatabase db) {
        // Columns are declared varchar, but SQLite's column affinity still lets them hold the key
        // blob and numeric values, which getBlob, getInt and getLong read back.
        String sql = "create table " + tableName + "(" + "id" + " integer primary key autoincrement,"
                + "lockName" + " varchar(50),"
                + "lockMac" + " varchar(200),"
                + "adminPs" + " varchar(200),"
                + "userPs" + " varchar(200),"
                + "encryptKey" + " varchar(200),"
                + "lockVersion" + " varchar(200),"
                + "protocolVersion" + " varchar(200),"
                + "roomId" + " varchar(200),"
                + "startDate" + " varchar(200),"
                + "endDate" + " varchar(200),"
                + "userId" + " varchar(200),"
                + "keyId" + " varchar(200),"
                + "isAdmin" + " varchar(200),"
                + "IS_BACKUP" + " varchar(200),"
                + "KEY_STATE" + " varchar(200),"
                + "ALIAS" + " varchar(200),"
                + "FLAG" + " varchar(200)" + ");";
        db.execSQL(sql);
    }
}
