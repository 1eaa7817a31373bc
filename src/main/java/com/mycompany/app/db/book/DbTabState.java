/*
 * Persists per-tab browser state in DbTabState.db, one row per tab id stored in _uid. saveState
 * writes the title, frame list, time and a Parcel-marshalled Bundle, updating or inserting
 * according to DbUtil.checkRow, and load turns the stored blob back into a Bundle.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Parcel;

import com.mycompany.app.db.DbUtil;

public class DbTabState extends SQLiteOpenHelper {
    public static DbTabState sInstance;

    public DbTabState(Context context) {
        super(context, "DbTabState.db", null, 1);
    }

    public static DbTabState getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbTabState.class) {
                if (sInstance == null) {
                    sInstance = new DbTabState(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbTabState_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _uid INTEGER, _title TEXT, _state BLOB, _list TEXT, _time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Keeps one row per tab id: the page title, the web view state and the frame list.
     */
    public static void saveState(Context context, long id, String title, Bundle state, String list) {
        // Ids of 0 or below are never stored.
        if (context == null || id <= 0L) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String[] args = {Long.toString(id)};
        // A check result of 1 updates the row, 2 inserts a new one, and any other result writes
        // nothing.
        int check = DbUtil.checkRow(db, "DbTabState_table", null, "_uid=?", args);
        ContentValues values = new ContentValues();
        values.put("_title", title);
        values.put("_list", list);
        values.put("_time", Long.valueOf(System.currentTimeMillis()));
        // Without a state the _state column is not in the values, so an update keeps the earlier
        // blob and an insert leaves it null.
        if (state != null) {
            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(state);
            // The marshalled bytes are taken out as an array before recycle returns the Parcel to
            // its pool.
            values.put("_state", parcel.marshall());
            parcel.recycle();
        }
        if (check == 1) {
            DbUtil.update(db, "DbTabState_table", values, "_uid=?", args);
        } else if (check == 2) {
            values.put("_uid", Long.valueOf(id));
            DbUtil.insert(db, "DbTabState_table", values);
        }
    }

    /**
     * The web view state saved for the tab, or null.
     */
    public static Bundle load(Context context, long id) {
        if (context == null) {
            return null;
        }
        Bundle bundle = null;
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbTabState_table",
                    new String[]{"_state"}, "_uid=?", new String[]{Long.toString(id)}, null);
            // Only the first matching row is read.
            if (cursor != null && cursor.moveToFirst()) {
                byte[] bytes = cursor.getBlob(0);
                if (bytes != null && bytes.length != 0) {
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(bytes, 0, bytes.length);
                    // unmarshall leaves the read position at the end of the data, so it is reset
                    // before reading the Bundle.
                    parcel.setDataPosition(0);
                    // The class loader is passed so values of app classes inside the Bundle can be
                    // restored.
                    bundle = parcel.readBundle(DbTabState.class.getClassLoader());
                    parcel.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return bundle;
    }
}
