/*
 * Keeps the chosen audio track and its offset for each video path in DbBookSub.db; saveAudio
 * updates the path's row or adds a new one.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.db.DbUtil;

public class DbBookSub extends SQLiteOpenHelper {
    public static DbBookSub sInstance;

    public DbBookSub(Context context) {
        super(context, "DbBookSub.db", null, 1);
    }

    public static DbBookSub getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookSub.class) {
                if (sInstance == null) {
                    sInstance = new DbBookSub(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookSub_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _path TEXT, _audio TEXT, _offset INTEGER, _time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Keeps one audio track and its offset for each video path.
     */
    public static void saveAudio(int offset, Context context, String path, String audio) {
        // The context must be non-null; the path is the key, so there is one row per path.
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String[] args = {path};
        // checkRow is called with no columns; a result of 1 updates the row, 2 inserts a new one,
        // and any other result writes nothing.
        int check = DbUtil.checkRow(db, "DbBookSub_table", null, "_path=?", args);
        ContentValues values = new ContentValues();
        values.put("_audio", audio);
        values.put("_offset", Integer.valueOf(offset));
        // _time is refreshed on both the update and the insert.
        values.put("_time", Long.valueOf(System.currentTimeMillis()));
        if (check == 1) {
            DbUtil.update(db, "DbBookSub_table", values, "_path=?", args);
        } else if (check == 2) {
            // _path is set only on insert, since the update already matches on it.
            values.put("_path", path);
            DbUtil.insert(db, "DbBookSub_table", values);
        }
    }
}
