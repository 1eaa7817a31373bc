/*
 * Creates and opens DbBookPass.db, a table whose rows each hold a mode flag, a path, _user_val,
 * _pass_val, extra text and a time, through one shared helper.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbBookPass extends SQLiteOpenHelper {
    public static DbBookPass sInstance;

    public DbBookPass(Context context) {
        super(context, "DbBookPass.db", null, 1);
    }

    /**
     * Double-checked lazy creation on the application context, so all callers share one helper.
     */
    public static DbBookPass getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookPass.class) {
                if (sInstance == null) {
                    sInstance = new DbBookPass(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookPass_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _secret INTEGER, _path TEXT, _user_val TEXT, _pass_val TEXT, _extra TEXT, _time INTEGER)");
    }

    /**
     * Empty at version 1; raising the version needs a matching migration step here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
