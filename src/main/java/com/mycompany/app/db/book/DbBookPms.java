/*
 * Creates and opens DbBookPms.db, whose rows each hold a path, a time and the _allow and _block
 * integers, through one helper shared by the process.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbBookPms extends SQLiteOpenHelper {
    public static DbBookPms sInstance;

    public DbBookPms(Context context) {
        super(context, "DbBookPms.db", null, 1);
    }

    /**
     * Double-checked lazy creation on the application context, so all callers share one helper.
     */
    public static DbBookPms getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookPms.class) {
                if (sInstance == null) {
                    sInstance = new DbBookPms(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookPms_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _path TEXT, _time INTEGER, _allow INTEGER, _block INTEGER)");
    }

    /**
     * Empty at version 1; raising the version needs a matching migration step here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
