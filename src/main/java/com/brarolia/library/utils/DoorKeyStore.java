/*
 * Stores door keys in an encrypted SQLCipher table and implements DoorKeyDao on top of it. The
 * constructor opens the writable database through KeyDatabaseHelper and then copies every key that
 * LegacyDatabaseReader returns from the older unencrypted database, so migrated keys are present
 * from first use. Insert and update write all DoorKey fields to the columns KeyDatabaseHelper
 * creates. The queries rebuild DoorKey objects from those columns and read booleans back as true
 * only when the column holds 1.
 */
package com.brarolia.library.utils;

import android.content.ContentValues;
import android.content.Context;

import com.brarolia.library.module.DoorKey;

import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class DoorKeyStore implements DoorKeyDao {

    private Context context;

    private KeyDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Passed to getWritableDatabase to unlock the encrypted file, so every open of this file must
     * use the same value.
     */
    private String dbPassword = "YOUR_DB_PASSWORD";

    public DoorKeyStore(Context context) {
        this.context = context;

        dbHelper = new KeyDatabaseHelper(context);
        // Opening through the helper creates the table on first use, before the migration below
        // inserts into it.
        database = dbHelper.getWritableDatabase(dbPassword);

        LegacyDatabaseReader reader = LegacyDatabaseReader.getInstance(context);
        // Returns an empty list when no legacy file exists; the reader deletes the legacy file
        // after reading it, so later constructions normally copy nothing.
        ArrayList<DoorKey> legacyKeys = reader.readLegacyKeys();
        for (DoorKey key : legacyKeys) {
            // The copy leaves out the legacy id, so each migrated row gets a fresh autoincrement
            // id.
            DoorKey newKey = new DoorKey(key.getUserId(), key.getKeyId(), key.getLockName(),
                    key.getLockMac(), key.isAdmin(), key.getAdminPs(), key.getUserPs(), key.getEncryptKey(),
                    key.getLockVersion(), key.getProtocolVersion(), key.getRoomId(), key.getStartDate(),
                    key.getEndDate(), key.isBackup(), key.getState(), key.getFlag(), key.getAlias());
            insert(newKey);
        }
    }

    @Override
    public long insert(DoorKey key) {
        // The id column is left out so autoincrement assigns it; the returned value is the new row
        // id from SQLiteDatabase.insert.
        ContentValues values = new ContentValues();
        values.put("lockName", key.getLockName());
        values.put("lockMac", key.getLockMac());
        values.put("adminPs", key.getAdminPs());
        values.put("userPs", key.getUserPs());
        values.put("encryptKey", key.getEncryptKey());
        values.put("lockVersion", key.getLockVersion());
        values.put("protocolVersion", key.getProtocolVersion());
        values.put("roomId", key.getRoomId());
        values.put("startDate", key.getStartDate());
        values.put("endDate", key.getEndDate());
        values.put("userId", key.getUserId());
        values.put("keyId", key.getKeyId());
        // Booleans are stored as 1 or 0, which the queries compare with 1.
        values.put("isAdmin", key.isAdmin());
        values.put("IS_BACKUP", key.isBackup());
        values.put("KEY_STATE", key.getState());
        values.put("FLAG", key.getFlag());
        values.put("ALIAS", key.getAlias());

        return this.database.insert(KeyDatabaseHelper.tableName, null, values);
    }

    @Override
    public int deleteByUserAndMac(String userId, String lockMac) {
        // String.valueOf turns a null argument into the text "null", so a null argument matches
        // only rows holding that text, not SQL NULL. Returns the number of rows removed, possibly
        // 0.
        return this.database.delete(KeyDatabaseHelper.tableName,"userId = ?  and lockMac = ? ",new String [] {String.valueOf(userId),String.valueOf(lockMac)});
    }

    @Override
    public int update(DoorKey key) {
        ContentValues values = new ContentValues();
        values.put("lockName", key.getLockName());
        values.put("lockMac", key.getLockMac());
        values.put("adminPs", key.getAdminPs());
        values.put("userPs", key.getUserPs());
        values.put("encryptKey", key.getEncryptKey());
        values.put("lockVersion", key.getLockVersion());
        values.put("protocolVersion", key.getProtocolVersion());
        values.put("roomId", key.getRoomId());
        values.put("startDate", key.getStartDate());
        values.put("endDate", key.getEndDate());
        values.put("userId", key.getUserId());
        values.put("keyId", key.getKeyId());
        values.put("isAdmin", key.isAdmin());
        values.put("IS_BACKUP", key.isBackup());
        values.put("KEY_STATE", key.getState());
        values.put("FLAG", key.getFlag());
        values.put("ALIAS", key.getAlias());

        // Rows are matched by id alone, so the key must carry its row id, as keys returned by the
        // queries do; every other column is overwritten. Returns the affected row count.
        return  this.database.update(KeyDatabaseHelper.tableName, values, "id = ? ", new String[]{String.valueOf(key.getId())});
    }

    @Override
    public ArrayList<DoorKey> queryByUserId(String userId) {
        ArrayList<DoorKey> list = new ArrayList<>();
        // The null projection selects every column, and the loop looks each one up by name, so
        // column order does not matter here.
        Cursor cursor = this.database.query(KeyDatabaseHelper.tableName, null, "userId = ? ", new String[]{userId}, null, null, null);
        // No matches gives an empty list, not null.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                DoorKey d = new DoorKey();
                d.setId(cursor.getInt(cursor.getColumnIndex("id")));
                d.setLockName(cursor.getString(cursor.getColumnIndex("lockName")));
                d.setLockMac(cursor.getString(cursor.getColumnIndex("lockMac")));
                d.setAdminPs(cursor.getString(cursor.getColumnIndex("adminPs")));
                d.setUserPs(cursor.getString(cursor.getColumnIndex("userPs")));
                d.setEncryptKey(cursor.getBlob(cursor.getColumnIndex("encryptKey")));
                d.setLockVersion(cursor.getString(cursor.getColumnIndex("lockVersion")));
                d.setProtocolVersion(cursor.getString(cursor.getColumnIndex("protocolVersion")));
                d.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
                d.setStartDate(cursor.getLong(cursor.getColumnIndex("startDate")));
                d.setEndDate(cursor.getLong(cursor.getColumnIndex("endDate")));
                d.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                d.setKeyId(cursor.getString(cursor.getColumnIndex("keyId")));
                // Booleans are read as integers and only 1 counts as true.
                d.setAdmin(cursor.getInt(cursor.getColumnIndex("isAdmin")) == 1);
                d.setBackup(cursor.getInt(cursor.getColumnIndex("IS_BACKUP")) == 1);
                d.setState(cursor.getInt(cursor.getColumnIndex("KEY_STATE")));
                d.setFlag(cursor.getInt(cursor.getColumnIndex("FLAG")));
                d.setAlias(cursor.getString(cursor.getColumnIndex("ALIAS")));
                list.add(d);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    @Override
    public DoorKey queryByUserAndMac(String userId, String lockMac) {
        DoorKey key;

        // Ordering by id descending makes the most recently inserted matching row win when a user
        // has several keys for one lock.
        Cursor cursor = database.query(KeyDatabaseHelper.tableName,
                new String[]{"id","userId","keyId","lockName","lockMac","isAdmin","adminPs","userPs","encryptKey","lockVersion","protocolVersion",
                        "roomId","startDate","endDate","IS_BACKUP","KEY_STATE","FLAG","ALIAS"},
                "userId = ?  and lockMac = ? ",
                new String[]{String.valueOf(userId),String.valueOf(lockMac)}, null, null, "id desc");
        if (cursor.moveToFirst()) {
            // The constructor arguments are read by position, so they must follow the projection
            // order above, from id at 0 to ALIAS at 17.
            key = new DoorKey(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getInt(5) == 1,
                    cursor.getString(6),
                    cursor.getString(7),
                    cursor.getBlob(8),
                    cursor.getString(9),
                    cursor.getString(10),
                    cursor.getString(11),
                    cursor.getLong(12),
                    cursor.getLong(13),
                    cursor.getInt(14) == 1,
                    cursor.getInt(15),
                    cursor.getInt(16),
                    cursor.getString(17) );
        } else {
            // No match returns null.
            key = null;
        }
        cursor.close();
        return key;
    }

    @Override
    public boolean existsByUserAndMac(String userId, String lockMac) {
        // Any matching row makes this true; the ordering does not affect the answer.
        Cursor cursor = database.query(KeyDatabaseHelper.tableName, null,
                "userId = ?  and lockMac = ? ",
                new String[]{userId, lockMac}, null, null, "id desc");
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    @Override
    public boolean existsByUserAndRoom(String userId, String roomId) {
        // Same check as existsByUserAndMac, but matched on roomId.
        Cursor cursor = database.query(KeyDatabaseHelper.tableName, null,
                "userId = ?  and roomId = ? ",
                new String[]{userId, roomId}, null, null, "id desc");
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }
}
