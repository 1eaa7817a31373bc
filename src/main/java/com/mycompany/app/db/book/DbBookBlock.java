/*
 * Opens DbBookBlock.db through one shared helper and creates DbBookBlock_table, which holds a
 * path, an image text and a time per row.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbBookBlock extends SQLiteOpenHelper {
    public static DbBookBlock sInstance;

    public DbBookBlock(Context context) {
        super(context, "DbBookBlock.db", null, 1);
    }

    /**
     * Built on the application context so the helper can outlive the screen that first asked for
     * it; the inner null check keeps two racing threads from each making one.
     */
    public static DbBookBlock getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookBlock.class) {
                if (sInstance == null) {
                    sInstance = new DbBookBlock(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookBlock_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _path TEXT, _image TEXT, _time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
