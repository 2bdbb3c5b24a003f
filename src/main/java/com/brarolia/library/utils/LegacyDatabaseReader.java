/*
 * Reads door keys once from the older unencrypted SQLite database so they can be moved into the
 * encrypted store. readLegacyKeys locates the legacy file beside the app's cache directory and
 * reads every row of its DoorKey table when that table exists. It then closes and deletes the file
 * and returns the keys. tableExists relies on the database field that readLegacyKeys has just
 * opened, and the singleton keeps the first caller's context.
 */
package com.brarolia.library.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarolia.library.module.DoorKey;

import java.io.File;
import java.util.ArrayList;

/**
 * 旧版数据库读取器，用于读取存储在未加密旧数据库中的钥匙。
 */
public class LegacyDatabaseReader {
    private static LegacyDatabaseReader instance;
    private Context context;
    /**
     * Opened only inside readLegacyKeys and closed before that method returns; tableExists queries
     * it while it is open.
     */
    private SQLiteDatabase database;

    private LegacyDatabaseReader(Context context) {
        this.context = context;
    }

    public static LegacyDatabaseReader getInstance(Context context) {
        // The first context passed in is kept, and later arguments are ignored.
        if (instance == null) instance = new LegacyDatabaseReader(context);
        return instance;
    }

    public ArrayList<DoorKey> readLegacyKeys() {
        /**
         * 由缓存目录路径推出数据库目录路径(去掉末尾的 cache )
         */
        String cacheDirPath = context.getCacheDir().getAbsolutePath();
        // Drops the trailing "cache" (5 characters) but keeps the slash. For example,
        // "/data/data/app/cache" becomes "/data/data/app/" + "databases/brarolia".
        int subLen = cacheDirPath.length() - 5;
        String dbPath = cacheDirPath.substring(0, subLen) + "databases/brarolia";
        File file = new File(dbPath);
        ArrayList<DoorKey> keyList = new ArrayList<>();
        // Without the file, an empty list is returned and nothing is opened or deleted.
        if (file.exists()) {
            database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
            // A file without a DoorKey table is still closed and deleted, yielding no keys.
            if (tableExists("DoorKey")) {
                Cursor cursor = database.query("DoorKey", null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        DoorKey key = new DoorKey();
                        key.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        key.setLockName(cursor.getString(cursor.getColumnIndex("lockName")));
                        key.setLockMac(cursor.getString(cursor.getColumnIndex("lockMac")));
                        key.setAdminPs(cursor.getString(cursor.getColumnIndex("adminPs")));
                        key.setUserPs(cursor.getString(cursor.getColumnIndex("userPs")));
                        key.setEncryptKey(cursor.getBlob(cursor.getColumnIndex("encryptKey")));
                        key.setLockVersion(cursor.getString(cursor.getColumnIndex("lockVersion")));
                        key.setProtocolVersion(cursor.getString(cursor.getColumnIndex("protocolVersion")));
                        key.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
                        key.setStartDate(cursor.getLong(cursor.getColumnIndex("startDate")));
                        key.setEndDate(cursor.getLong(cursor.getColumnIndex("endDate")));
                        key.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                        key.setKeyId(cursor.getString(cursor.getColumnIndex("keyId")));
                        // Legacy rows hold booleans as text, so only the exact string "true"
                        // counts, unlike the 1 or 0 read from the encrypted store.
                        key.setAdmin(cursor.getString(cursor.getColumnIndex("isAdmin")).equals("true"));
                        key.setBackup(cursor.getString(cursor.getColumnIndex("IS_BACKUP")).equals("true"));
                        key.setState(cursor.getInt(cursor.getColumnIndex("KEY_STATE")));
                        key.setFlag(cursor.getInt(cursor.getColumnIndex("FLAG")));
                        key.setAlias(cursor.getString(cursor.getColumnIndex("ALIAS")));
                        keyList.add(key);
                    }
                }
                if (cursor != null) cursor.close();
            }
            // Closing before deletion releases the file, and deleting it makes a later call return
            // an empty list.
            database.close();
            // 删除旧版数据库文件
            file.delete();
        }
        return keyList;
    }

    /**
     * 判断数据库中是否存在某张表
     *
     * @param tableName 要检测的表名
     * @return 如果存在该表，返回 true，否则返回 false
     */
    public boolean tableExists(String tableName) {
        if (tableName == null) return false;
        try {
            tableName = tableName.trim();
            // Counts sqlite_master entries of type table with this name, and any count above 0
            // means the table is present.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            Cursor cursor = this.database.rawQuery(sql, new String[]{tableName});
            try {
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) return true;
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            // Any query error, such as the database not being open, is reported as the table being
            // absent.
            return false;
        }
        return false;
    }
}
