/*
 * Holds memo rows in DbBookMemo.db, each with a text, a time and an _order position, through one
 * shared helper; updateOrder rewrites the position of one row by its id.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.db.DbUtil;

public class DbBookMemo extends SQLiteOpenHelper {
    public static DbBookMemo sInstance;

    public DbBookMemo(Context context) {
        super(context, "DbBookMemo.db", null, 1);
    }

    /**
     * Double-checked lazy creation on the application context, so every caller gets the same
     * helper.
     */
    public static DbBookMemo getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookMemo.class) {
                if (sInstance == null) {
                    sInstance = new DbBookMemo(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookMemo_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _text TEXT, _time INTEGER, _order INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Changes only _order of the row with this id and leaves its text and time as they are. The
     * context must be non-null, because getInstance is reached without a check.
     */
    public static void updateOrder(Context context, long id, int order) {
        ContentValues values = new ContentValues();
        values.put("_order", Integer.valueOf(order));
        DbUtil.update(getInstance(context).getWritableDatabase(), "DbBookMemo_table", values, "_id=?",
                new String[]{Long.toString(id)});
    }
}
