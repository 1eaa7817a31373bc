/*
 * Opens one app-wide SQLite helper for DbBookTrans.db, whose single table holds a _path text and a
 * _time number per row; getInstance creates it on the first call and every later call gets the
 * same object.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbBookTrans extends SQLiteOpenHelper {
    public static DbBookTrans sInstance;

    public DbBookTrans(Context context) {
        super(context, "DbBookTrans.db", null, 1);
    }

    public static DbBookTrans getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookTrans.class) {
                if (sInstance == null) {
                    // Built on the application context so the shared helper never holds on to an
                    // activity.
                    sInstance = new DbBookTrans(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookTrans_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _path TEXT, _time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
