/*
 * Stores the open tabs of the normal and secret modes in DbBookTab.db, each row holding a URL,
 * title, icon, thumbnail, group id, name and colour, and the deskMode flag. loadTabs reads one
 * mode in _index order. saveTabs rewrites the position and content of each tab from a list and
 * gives row ids to new tabs. insertTab, deleteTabs and deleteAllTabs add or remove rows. An item's
 * id ties it to its row, and a value of 0 or less means it has no row yet.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.web.WebTabAdapter;

import java.util.ArrayList;

/**
 * The open tabs of both modes, one row a tab, in the order of _index.
 */
public class DbBookTab extends SQLiteOpenHelper {
    public static DbBookTab sInstance;
    /**
     * Raised by insertTab and deleteAllTabs for the span of their write and lowered after it.
     */
    public static boolean isBusy;

    public DbBookTab(Context context) {
        super(context, "DbBookTab.db", null, 1);
    }

    public static DbBookTab getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookTab.class) {
                if (sInstance == null) {
                    sInstance = new DbBookTab(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookTab_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _secret INTEGER, _index INTEGER, _url TEXT, _title TEXT, _icon TEXT, _thumb TEXT, _gid INTEGER, _gname TEXT, _gcolor INTEGER, _desk INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds the tab to the tabs of the mode (1 secret, 0 normal).
     */
    public static void insertTab(Context context, WebTabAdapter.WebTabItem item, int secret) {
        // A null context or item writes nothing and leaves isBusy untouched.
        if (context == null || item == null) {
            return;
        }
        isBusy = true;
        ContentValues values = new ContentValues();
        values.put("_secret", secret);
        // _index is stored from the item as given, and loadTabs sorts by it.
        values.put("_index", item.index);
        values.put("_url", item.url);
        values.put("_title", item.title);
        values.put("_icon", item.icon);
        values.put("_thumb", item.thumb);
        values.put("_gid", item.groupId);
        values.put("_gname", item.groupName);
        values.put("_gcolor", item.groupColor);
        values.put("_desk", item.deskMode ? 1 : 0);
        // item.id takes the new row id, or -1 from SQLiteDatabase.insert on failure, which
        // saveTabs then treats as having no row and inserts again.
        item.id = getInstance(context).getWritableDatabase().insert("DbBookTab_table", null, values);
        isBusy = false;
    }

    /**
     * Removes the tabs of the mode (1 secret, 0 normal).
     */
    public static void deleteAllTabs(Context context, int secret) {
        if (context == null) {
            return;
        }
        isBusy = true;
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookTab_table", "_secret=?",
                new String[]{Integer.toString(secret)});
        isBusy = false;
    }

    public static void clearSecret(Context context, boolean secret) {
        deleteAllTabs(context, secret ? 1 : 0);
    }

    public static ArrayList<WebTabAdapter.WebTabItem> loadTabs(Context context, boolean secret) {
        ArrayList<WebTabAdapter.WebTabItem> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        Cursor cursor = null;
        try {
            // Ascending _index puts the tabs in their stored order, and rows of the other mode are
            // left out.
            cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbBookTab_table",
                    new String[]{"_id", "_url", "_title", "_icon", "_thumb", "_gid", "_gname", "_gcolor", "_desk"},
                    "_secret=?", new String[]{secret ? "1" : "0"}, "_index ASC");
            // moveToNext from the starting position reads the first row, so no moveToFirst is
            // needed.
            while (cursor != null && cursor.moveToNext()) {
                WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
                item.id = cursor.getLong(0);
                item.url = cursor.getString(1);
                item.title = cursor.getString(2);
                item.icon = cursor.getString(3);
                item.thumb = cursor.getString(4);
                item.groupId = cursor.getInt(5);
                item.groupName = cursor.getString(6);
                item.groupColor = cursor.getInt(7);
                item.deskMode = cursor.getInt(8) == 1;
                // Indexes are renumbered from the list, not read from _index; e.g. stored values
                // 2, 5 and 9 load as 0, 1 and 2.
                item.index = list.size();
                list.add(item);
            }
        } catch (Exception e) {
            // An error is printed, and the tabs read so far are returned.
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Writes the tabs in list order; a tab without a row (id 0) gets one in the current mode.
     */
    public static void saveTabs(Context context, ArrayList<WebTabAdapter.WebTabItem> list) {
        // Rows are written one at a time, each through its own update or insert call.
        if (context == null || list == null) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        for (int i = 0; i < list.size(); i++) {
            WebTabAdapter.WebTabItem item = list.get(i);
            if (item == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            // _index is the list position; a null entry is skipped but still uses its position, so
            // e.g. [a, null, b] stores 0 and 2.
            values.put("_index", i);
            values.put("_url", item.url);
            values.put("_title", item.title);
            values.put("_icon", item.icon);
            values.put("_thumb", item.thumb);
            values.put("_gid", item.groupId);
            values.put("_gname", item.groupName);
            values.put("_gcolor", item.groupColor);
            values.put("_desk", item.deskMode ? 1 : 0);
            if (item.id > 0) {
                // An update keeps the row's _secret; only new rows take the current mode.
                DbUtil.update(db, "DbBookTab_table", values, "_id=?", new String[]{Long.toString(item.id)});
            } else {
                values.put("_secret", PrefSync.mSecretMode ? 1 : 0);
                // The new id is written back, so the next save updates this row instead of
                // inserting it again.
                item.id = db.insert("DbBookTab_table", null, values);
            }
        }
    }

    public static void deleteTabs(Context context, ArrayList<WebTabAdapter.WebTabItem> list) {
        if (context == null || list == null) {
            return;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        for (WebTabAdapter.WebTabItem item : list) {
            // Null items and items without a row (id 0 or less) are skipped.
            if (item != null && item.id > 0) {
                DbUtil.delete(db, "DbBookTab_table", "_id=?", new String[]{Long.toString(item.id)});
            }
        }
    }
}
