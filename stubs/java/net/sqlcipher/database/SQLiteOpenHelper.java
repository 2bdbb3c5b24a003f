/*
 * Stand-in for SQLCipher's Java API (net.sqlcipher), with only the members this app calls. The
 * served SQLCipher AARs carry only Android-built native libraries, which can't load on a JVM, so
 * this stand-in hands the work to android.database.sqlite; the database is not encrypted.
 */
package net.sqlcipher.database;

import android.content.Context;

/**
 * Creates and opens a database through an android.database.sqlite.SQLiteOpenHelper, which calls
 * back onCreate and onUpgrade here. The password is accepted and not used.
 */
public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper helper;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public SQLiteDatabase getWritableDatabase(String password) {
        return new SQLiteDatabase(helper.getWritableDatabase());
    }
}
