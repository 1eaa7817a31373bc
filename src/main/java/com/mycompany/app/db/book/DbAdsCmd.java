/*
 * Opens DbAdsCmd.db through one shared helper and keeps one row per host in DbAdsCmd_table with
 * several text columns. getValue reads a single named column of the host's row through
 * DbUtil.getString, and setValue writes one column, updating the row or inserting a new one with
 * _host set.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.db.DbUtil;

public class DbAdsCmd extends SQLiteOpenHelper {
    public static DbAdsCmd instance;

    public DbAdsCmd(Context context) {
        super(context, "DbAdsCmd.db", null, 1);
    }

    public static DbAdsCmd getHelper(Context context) {
        if (instance == null) {
            synchronized (DbAdsCmd.class) {
                if (instance == null) {
                    instance = new DbAdsCmd(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbAdsCmd_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _host TEXT, _ele TEXT, _doc TEXT, _rsv1 TEXT, _rsv2 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static String getValue(Context context, String host, String column) {
        // The column name goes straight into the query, so callers must pass one of the table's
        // columns; a host with no row gives null.
        return DbUtil.getString(getHelper(context).getWritableDatabase(), "DbAdsCmd_table", column, "_host=?",
                new String[]{host});
    }

    /**
     * Writes one column of the host's row, adding the row when the host has none yet.
     */
    public static void setValue(Context context, String host, String value, String column) {
        SQLiteDatabase db = getHelper(context).getWritableDatabase();
        String[] args = {host};
        int check = DbUtil.checkRow(db, "DbAdsCmd_table", null, "_host=?", args);
        ContentValues values = new ContentValues();
        values.put(column, value);
        if (check == 1) {
            DbUtil.update(db, "DbAdsCmd_table", values, "_host=?", args);
        } else if (check == 2) {
            values.put("_host", host);
            DbUtil.insert(db, "DbAdsCmd_table", values);
        }
    }
}
