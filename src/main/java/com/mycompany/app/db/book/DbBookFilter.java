/*
 * Stores filter lists in DbBookFilter.db, one row per path with a name, an in-use flag, a size and
 * a time. insertFilter adds a row only when DbUtil.checkRow reports 2 for the path. appendFilter
 * and getFilterItem both call insertFilter first, so the row they rely on exists before they build
 * an index string or read the row back.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainItem;

public class DbBookFilter extends SQLiteOpenHelper {
    public static DbBookFilter sInstance;

    public DbBookFilter(Context context) {
        super(context, "DbBookFilter.db", null, 1);
    }

    public static DbBookFilter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookFilter.class) {
                if (sInstance == null) {
                    sInstance = new DbBookFilter(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookFilter_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _path TEXT, _name TEXT, _use INTEGER, _size INTEGER, _time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds a filter list in use, unless its path is stored already; returns its row id.
     */
    public static long insertFilter(Context context, String path, String name) {
        if (context == null || TextUtils.isEmpty(path)) {
            return 0L;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        // Any result other than 2 from checkRow, an existing row included, returns 0 without
        // inserting; _size is left unset here.
        if (DbUtil.checkRow(db, "DbBookFilter_table", new String[]{"_id"}, "_path=?", new String[]{path}) != 2) {
            return 0L;
        }
        ContentValues values = new ContentValues();
        values.put("_path", path);
        values.put("_name", name);
        values.put("_use", Integer.valueOf(1));
        values.put("_time", Long.valueOf(System.currentTimeMillis()));
        return db.insert("DbBookFilter_table", null, values);
    }

    /**
     * Adds the catalog's list at index (DialogSetFilter.sFilterList) and its index to the builder, "/" between
     * two; an empty row adds nothing.
     */
    public static StringBuilder appendFilter(int index, Context context, StringBuilder builder) {
        String path = com.mycompany.app.dialog.DialogSetFilter.getFilterPath(index);
        if (TextUtils.isEmpty(path)) {
            return builder;
        }
        // Stores the list's path, with the first entry of its catalog row as the name.
        insertFilter(context, path, com.mycompany.app.dialog.DialogSetFilter.sFilterList[index][0]);
        // The first call with a null builder starts a new one with no separator; e.g. indexes 3
        // then 5 give "3/5". An empty path returns the builder unchanged, even when it is null.
        if (builder == null) {
            builder = new StringBuilder();
        } else {
            builder.append("/");
        }
        return builder.append(index);
    }

    /**
     * The filter list stored under the path, added first when it is missing.
     */
    public static MainItem.ChildItem getFilterItem(Context context, String path, String name) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        // Inserting before the query makes a new path come back as a row in use, while a stored
        // path keeps its current name and flag.
        insertFilter(context, path, name);
        MainItem.ChildItem item = null;
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbBookFilter_table",
                    new String[]{"_id", "_name", "_use", "_size", "_time"}, "_path=?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                item = new MainItem.ChildItem();
                item.id = cursor.getLong(0);
                item.path = path;
                item.title = cursor.getString(1);
                item.name = item.title;
                // Only _use 1 counts as enabled; title and name both take the stored _name.
                item.enabled = cursor.getInt(2) == 1;
                item.size = cursor.getLong(3);
                item.time = cursor.getLong(4);
            }
        } catch (Exception e) {
            // Errors are printed, not thrown; the cursor is still closed below, and null is
            // returned if no row was read.
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return item;
    }
}
