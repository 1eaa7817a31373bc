package com.mycompany.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.main.MainItem;

import java.io.File;

public class DbAlbum extends SQLiteOpenHelper {
    public static DbAlbum sInstance;

    public DbAlbum(Context context) {
        super(context, "DbAlbum.db", null, 1);
    }

    public static DbAlbum getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbAlbum.class) {
                if (sInstance == null) {
                    sInstance = new DbAlbum(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbAlbum_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _path TEXT, _count INTEGER, _index INTEGER, _sub INTEGER, _time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Keeps the reading position of each book path: page count, page index and sub page.
     */
    public static void savePosition(Context context, String path, int count, int index, int sub) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String[] args = {path};
        int check = DbUtil.checkRow(db, "DbAlbum_table", null, "_path=?", args);
        ContentValues values = new ContentValues();
        values.put("_count", Integer.valueOf(count));
        values.put("_index", Integer.valueOf(index));
        values.put("_sub", Integer.valueOf(sub));
        values.put("_time", Long.valueOf(System.currentTimeMillis()));
        if (check == 1) {
            DbUtil.update(db, "DbAlbum_table", values, "_path=?", args);
        } else if (check == 2) {
            values.put("_path", path);
            DbUtil.insert(db, "DbAlbum_table", values);
        }
    }

    /**
     * The saved position of the book, or null when none is saved.
     */
    public static MainItem.ChildItem getChildItem(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        MainItem.ChildItem item = null;
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbAlbum_table",
                    new String[]{"_id", "_count", "_index", "_sub", "_time"}, "_path=?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                item = new MainItem.ChildItem();
                item.id = cursor.getLong(0);
                item.path = path;
                item.title = new File(path).getName();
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
