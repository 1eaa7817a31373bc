package com.mycompany.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbUtil {
    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String where, String[] args,
            String order) {
        if (db == null) {
            return null;
        }
        return db.query(table, columns, where, args, null, null, order);
    }

    public static void insert(SQLiteDatabase db, String table, ContentValues values) {
        if (db == null) {
            return;
        }
        db.insert(table, null, values);
    }

    public static void update(SQLiteDatabase db, String table, ContentValues values, String where, String[] args) {
        if (db == null) {
            return;
        }
        db.update(table, values, where, args);
    }

    public static void delete(SQLiteDatabase db, String table, String where, String[] args) {
        if (db == null) {
            return;
        }
        db.delete(table, where, args);
    }

    /**
     * Tells the callers what to write: 0 on an error (write nothing), 1 when a row matches (update it),
     * 2 when none does (insert one).
     */
    public static int checkRow(SQLiteDatabase db, String table, String[] columns, String where, String[] args) {
        Cursor cursor = null;
        int result;
        try {
            cursor = query(db, table, columns, where, args, null);
            if (cursor == null) {
                return 0;
            }
            result = cursor.moveToFirst() ? 1 : 2;
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    public static String getString(SQLiteDatabase db, String table, String column, String where, String[] args) {
        Cursor cursor = null;
        String result = null;
        try {
            cursor = query(db, table, new String[]{column}, where, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }
}
