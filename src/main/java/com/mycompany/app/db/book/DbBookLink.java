/*
 * Creates and opens DbBookLink.db, whose one table holds a path and a time per row, through a
 * single helper shared by the process.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbBookLink extends SQLiteOpenHelper {
    public static DbBookLink sInstance;

    public DbBookLink(Context context) {
        super(context, "DbBookLink.db", null, 1);
    }

    /**
     * Double-checked lazy creation on the application context, so every caller gets the same
     * helper.
     */
    public static DbBookLink getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookLink.class) {
                if (sInstance == null) {
                    sInstance = new DbBookLink(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookLink_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _path TEXT, _time INTEGER)");
    }

    /**
     * Empty: a schema change needs the version in the constructor raised and a step added here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
