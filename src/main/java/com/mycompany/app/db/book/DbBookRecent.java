/*
 * Keeps recent rows of a path, a title and a time in DbBookRecent.db, split by the _secret mode
 * flag. getList reads the current mode's rows newest first. removeOld trims one mode by age and
 * removeExtra trims it by count, while removeAll clears both modes and deleteAll clears one.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.pref.PrefSync;

import java.util.ArrayList;

public class DbBookRecent extends SQLiteOpenHelper {
    public static DbBookRecent sInstance;

    public DbBookRecent(Context context) {
        super(context, "DbBookRecent.db", null, 1);
    }

    public static DbBookRecent getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookRecent.class) {
                if (sInstance == null) {
                    sInstance = new DbBookRecent(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookRecent_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _secret INTEGER, _path TEXT, _title TEXT, _time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Thirty days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000.
     */
    public static final long OLD_TIME = 30L * 24L * 60L * 60L * 1000L;
    /**
     * The number of rows removeExtra keeps for each mode.
     */
    public static final int MAX_COUNT = 100;

    public static boolean hasRecent() {
        // Reads sInstance without creating it, so this returns false until getInstance has run in
        // the process; the check spans both modes.
        DbBookRecent db = sInstance;
        if (db == null) {
            return false;
        }
        return DbUtil.checkRow(db.getWritableDatabase(), "DbBookRecent_table", new String[]{"_id"}, null, null) == 1;
    }

    /**
     * The rows of the current mode, newest first.
     */
    public static ArrayList<MainItem.ChildItem> getList(Context context) {
        ArrayList<MainItem.ChildItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // _secret must match "1" while PrefSync.mSecretMode is on, and "0" otherwise.
            cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbBookRecent_table",
                    new String[]{"_id", "_path", "_title", "_time"}, "_secret=?",
                    new String[]{PrefSync.mSecretMode ? "1" : "0"}, "_time DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MainItem.ChildItem item = new MainItem.ChildItem();
                    item.id = cursor.getLong(0);
                    item.path = cursor.getString(1);
                    item.url = item.path;
                    item.title = cursor.getString(2);
                    item.time = cursor.getLong(3);
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // An error is printed, and the rows read before it stay in the returned list; the
            // cursor is closed below either way.
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public static void removeAll(Context context) {
        // There is no selection, so the rows of both modes are deleted.
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookRecent_table", null, null);
    }

    public static void deleteAll(Context context, boolean isSecret) {
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookRecent_table", "_secret=?",
                new String[]{isSecret ? "1" : "0"});
    }

    /**
     * Removes the rows of the mode older than OLD_TIME.
     */
    public static void removeOld(Context context, boolean isSecret) {
        // The cutoff is now minus OLD_TIME; a row stamped exactly at the cutoff stays, since the
        // test is strictly less than.
        String time = Long.toString(System.currentTimeMillis() - OLD_TIME);
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookRecent_table", "_secret=? AND _time<?",
                new String[]{isSecret ? "1" : "0", time});
    }

    /**
     * Keeps only the newest MAX_COUNT rows of the mode.
     */
    public static void removeExtra(Context context, boolean isSecret) {
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String secret = isSecret ? "1" : "0";
        Cursor cursor = null;
        try {
            // LIMIT "100,1" skips the newest 100 rows of the mode and returns the time of the next
            // one.
            cursor = db.query("DbBookRecent_table", new String[]{"_time"}, "_secret=?", new String[]{secret}, null, null,
                    "_time DESC", MAX_COUNT + ",1");
            if (cursor != null && cursor.moveToFirst()) {
                // Example: with 150 rows, the time of the 101st newest is the cutoff, and deleting
                // that row and every older one leaves the newest 100. With 100 rows or fewer the
                // query returns nothing, and nothing is deleted.
                DbUtil.delete(db, "DbBookRecent_table", "_secret=? AND _time<=?",
                        new String[]{secret, Long.toString(cursor.getLong(0))});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
