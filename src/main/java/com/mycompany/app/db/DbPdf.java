/*
 * Opens DbPdf.db through one shared helper and keeps a reading position per book path in
 * DbPdf_table. The static savePosition and getChildItem screen out a null context or empty path,
 * then let DbUtil do the update-or-insert and the lookup on the writable database.
 */
package com.mycompany.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.main.MainItem;

public class DbPdf extends SQLiteOpenHelper {
    public static DbPdf sInstance;

    public DbPdf(Context context) {
        // Version 1 with an empty onUpgrade: the table exists only from the first creation of the
        // file.
        super(context, "DbPdf.db", null, 1);
    }

    public static DbPdf getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbPdf.class) {
                if (sInstance == null) {
                    sInstance = new DbPdf(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbPdf_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _path TEXT, _count INTEGER, _index INTEGER, _sub INTEGER, _time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Keeps the reading position of each book path: page count, page index and sub page.
     */
    public static void savePosition(Context context, String path, int count, int index, int sub) {
        // With a null context or an empty path nothing is saved, so no row gets an empty path
        // through this method.
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        DbUtil.savePosition(getInstance(context).getWritableDatabase(), "DbPdf_table", path, count, index, sub);
    }

    /**
     * The saved position of the book, or null when none is saved.
     */
    public static MainItem.ChildItem getChildItem(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        return DbUtil.getPosition(getInstance(context).getWritableDatabase(), "DbPdf_table", path);
    }
}
