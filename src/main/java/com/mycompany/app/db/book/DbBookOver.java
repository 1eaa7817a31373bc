/*
 * Creates and opens DbBookOver.db, whose one table holds a path and a time per row, through a
 * single helper shared by the process.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbBookOver extends SQLiteOpenHelper {
    public static DbBookOver sInstance;

    public DbBookOver(Context context) {
        super(context, "DbBookOver.db", null, 1);
    }

    /**
     * Double-checked lazy creation on the application context, so every caller gets the same
     * helper.
     */
    public static DbBookOver getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookOver.class) {
                if (sInstance == null) {
                    sInstance = new DbBookOver(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookOver_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _path TEXT, _time INTEGER)");
    }

    /**
     * Empty: a schema change needs the version in the constructor raised and a step added here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
