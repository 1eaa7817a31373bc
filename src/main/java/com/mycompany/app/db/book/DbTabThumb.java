/*
 * Opens one app-wide SQLite helper for DbTabThumb.db, whose table rows carry a _secret flag, a
 * _uid number, a _tkey text and a _thumb blob; getInstance returns the same helper on every call
 * after the first.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbTabThumb extends SQLiteOpenHelper {
    public static DbTabThumb sInstance;

    public DbTabThumb(Context context) {
        super(context, "DbTabThumb.db", null, 1);
    }

    public static DbTabThumb getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbTabThumb.class) {
                if (sInstance == null) {
                    // Built on the application context so the shared helper never holds on to an
                    // activity.
                    sInstance = new DbTabThumb(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbTabThumb_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _secret INTEGER, _uid INTEGER, _tkey TEXT, _thumb BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
