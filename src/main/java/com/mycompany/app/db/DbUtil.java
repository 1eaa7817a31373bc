/*
 * Wraps SQLiteDatabase query, insert, update and delete so that a null database does nothing, and
 * builds on them the update-or-insert and single-row reads the helper classes share. savePosition
 * first asks checkRow whether a row with the path exists and then updates or inserts; getPosition
 * reads that row back into a MainItem.ChildItem. The reading methods print errors and turn them
 * into a 0 result or a null value rather than throwing.
 */
package com.mycompany.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mycompany.app.main.MainItem;

import java.io.File;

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
            // With a null database query returns null and the method answers 0, so callers write
            // nothing.
            cursor = query(db, table, columns, where, args, null);
            if (cursor == null) {
                return 0;
            }
            // Only the first row is looked at: with two rows for the same key the answer is still
            // 1 and the update touches both.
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
            // Gives the first matching row's value, or null when no row matches, the value is
            // NULL, or the read fails.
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

    /**
     * Keeps the reading position of each book path: page count, page index and sub page.
     */
    public static void savePosition(SQLiteDatabase db, String table, String path, int count, int index, int sub) {
        String[] args = {path};
        // Null columns select every column; only whether a row exists matters.
        int check = checkRow(db, table, null, "_path=?", args);
        ContentValues values = new ContentValues();
        values.put("_count", Integer.valueOf(count));
        values.put("_index", Integer.valueOf(index));
        values.put("_sub", Integer.valueOf(sub));
        // Each save stamps the current time in milliseconds, which getPosition returns as
        // item.time.
        values.put("_time", Long.valueOf(System.currentTimeMillis()));
        if (check == 1) {
            update(db, table, values, "_path=?", args);
        } else if (check == 2) {
            values.put("_path", path);
            insert(db, table, values);
        }
    }

    /**
     * The saved position of the book, or null when none is saved.
     */
    public static MainItem.ChildItem getPosition(SQLiteDatabase db, String table, String path) {
        MainItem.ChildItem item = null;
        Cursor cursor = null;
        try {
            cursor = query(db, table,
                    new String[]{"_id", "_count", "_index", "_sub", "_time"}, "_path=?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                item = new MainItem.ChildItem();
                item.id = cursor.getLong(0);
                item.path = path;
                // The title is the last part of the path, so "/books/a.pdf" gives "a.pdf".
                item.title = new File(path).getName();
                // Index 2 is _index and index 3 is _sub, as in the column array above; for a row
                // with _index 12 and _sub 3, pageIndex, mListIndex and mImageIndex become 12 and
                // pagePos and mSubIndex 3.
                item.pageIndex = cursor.getInt(2);
                item.pagePos = cursor.getInt(3);
                item.mListIndex = item.pageIndex;
                item.mImageIndex = item.pageIndex;
                item.mSubIndex = item.pagePos;
                item.time = cursor.getLong(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return item;
    }
}
