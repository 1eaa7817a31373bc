/*
 * Stores per-host command rules in DbBookUser.db and reads them back. addCmd inserts an enabled
 * rule for a host, setEnabled flips one row's _use flag by its id, and getCmd joins the commands
 * of a host's enabled rules. All three share one lazily created helper from getInstance, whose
 * database is opened writable even for reads.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;

public class DbBookUser extends SQLiteOpenHelper {
    public static DbBookUser sInstance;

    public DbBookUser(Context context) {
        super(context, "DbBookUser.db", null, 1);
    }

    public static DbBookUser getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookUser.class) {
                if (sInstance == null) {
                    // Built on the application context so the shared helper never keeps an
                    // activity alive.
                    sInstance = new DbBookUser(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookUser_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _path TEXT, _host TEXT, _cmd TEXT, _use INTEGER, _time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void setEnabled(Context context, long id, boolean enabled) {
        ContentValues values = new ContentValues();
        // Stored as 1 or 0; getCmd only picks rows whose _use matches "1", so 0 hides a rule
        // without deleting it.
        values.put("_use", Integer.valueOf(enabled ? 1 : 0));
        DbUtil.update(getInstance(context).getWritableDatabase(), "DbBookUser_table", values, "_id=?",
                new String[]{Long.toString(id)});
    }

    public static void addCmd(Context context, String host, String cmd) {
        if (context == null || TextUtils.isEmpty(host) || TextUtils.isEmpty(cmd)) {
            return;
        }
        ContentValues values = new ContentValues();
        // The host goes into both _path and _host; getCmd matches on _host only.
        values.put("_path", host);
        values.put("_host", host);
        values.put("_cmd", cmd);
        values.put("_use", Integer.valueOf(1));
        values.put("_time", Long.valueOf(System.currentTimeMillis()));
        DbUtil.insert(getInstance(context).getWritableDatabase(), "DbBookUser_table", values);
    }

    /**
     * The commands of the host's rules in use, joined by commas, or null.
     */
    public static String getCmd(Context context, String host) {
        if (context == null || TextUtils.isEmpty(host)) {
            return null;
        }
        StringBuilder builder = null;
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbBookUser_table", new String[]{"_cmd"},
                    "_host=? AND _use=?", new String[]{host, "1"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String cmd = cursor.getString(0);
                    // Empty commands are skipped without adding a comma, so rows "a", "" and "b"
                    // give "a,b"; with no matching rows builder stays null and null is returned
                    // rather than an empty string.
                    if (!TextUtils.isEmpty(cmd)) {
                        if (builder == null) {
                            builder = new StringBuilder();
                        } else {
                            builder.append(",");
                        }
                        builder.append(cmd);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure mid-scan keeps what was joined so far, and the cursor is still closed
            // below.
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return builder == null ? null : builder.toString();
    }
}
