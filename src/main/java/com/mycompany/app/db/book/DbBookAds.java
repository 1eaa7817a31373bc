/*
 * Opens DbBookAds.db through one shared helper and creates DbBookAds_table, whose _path column
 * DataBookAds reads into its path and host sets.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbBookAds extends SQLiteOpenHelper {
    public static DbBookAds sInstance;

    public DbBookAds(Context context) {
        super(context, "DbBookAds.db", null, 1);
    }

    public static DbBookAds getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookAds.class) {
                if (sInstance == null) {
                    sInstance = new DbBookAds(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table is made only when the file is first created; onUpgrade is empty since the
        // version stays 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookAds_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _path TEXT, _time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
