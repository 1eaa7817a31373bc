/*
 * Creates and opens DbBookPage.db, one row per item with a mode flag, URL, folder path and name,
 * file path, name, size and time, through a single shared helper.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbBookPage extends SQLiteOpenHelper {
    public static DbBookPage sInstance;

    public DbBookPage(Context context) {
        super(context, "DbBookPage.db", null, 1);
    }

    /**
     * Double-checked lazy creation on the application context, so all callers share one helper.
     */
    public static DbBookPage getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookPage.class) {
                if (sInstance == null) {
                    sInstance = new DbBookPage(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookPage_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _secret INTEGER, _url TEXT, _dir TEXT, _dname TEXT, _path TEXT, _name TEXT, _size INTEGER, _time INTEGER)");
    }

    /**
     * Empty at version 1; raising the version needs a matching migration step here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
