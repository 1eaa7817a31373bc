/*
 * Keeps web bookmarks and their folders in DbBookWeb.db, each inserted row tagged with the
 * PrefSync.mSecretMode flag so lookups and updates by mode touch only that mode's rows. Folders
 * are added through createFolder and insertDir, bookmarks through insertUrl and updateUrl, which
 * share the folder, title, time and icon values built by getUrlValues. New rows take the next
 * _order from getNextOrder, and updateItem and deleteItem act on one row by its _id.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.pref.PrefSync;

import java.io.ByteArrayOutputStream;

public class DbBookWeb extends SQLiteOpenHelper {
    public static DbBookWeb instance;

    public DbBookWeb(Context context) {
        super(context, "DbBookWeb.db", null, 1);
    }

    public static DbBookWeb getInstance(Context context) {
        if (instance == null) {
            synchronized (DbBookWeb.class) {
                if (instance == null) {
                    instance = new DbBookWeb(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookWeb_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _secret INTEGER, _isdir INTEGER, _dir TEXT, _title TEXT, _path TEXT, _icon BLOB, _order INTEGER, _time INTEGER, _rsv4 INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returned as a string because it serves as a selection argument against the _secret column,
     * which inserts fill with the integer 1 or 0.
     */
    public static String getSecret() {
        return PrefSync.mSecretMode ? "1" : "0";
    }

    public static boolean existsFolder(Context context, String dir, String title) {
        // Matches only folder rows of the current mode with the same parent and title.
        return DbUtil.checkRow(getInstance(context).getWritableDatabase(), "DbBookWeb_table", new String[]{"_id"},
                "_secret=? AND _isdir=? AND _dir=? AND _title=?", new String[]{getSecret(), "1", dir, title}) == 1;
    }

    /**
     * The order after the last row.
     */
    public static long getNextOrder(SQLiteDatabase db) {
        // An empty table gives -1 + 1 = 0; a largest _order of 4 gives 5. The maximum spans every
        // row, folders and bookmarks of both modes.
        return DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(_order), -1) + 1 FROM DbBookWeb_table", null);
    }

    /**
     * Adds a folder row of the current mode; an order below 0 puts it after the others.
     */
    public static long insertDir(long order, Context context, String dir, String title, boolean flag) {
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        long time = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("_secret", Integer.valueOf(PrefSync.mSecretMode ? 1 : 0));
        values.put("_isdir", Integer.valueOf(1));
        values.put("_dir", dir);
        values.put("_title", title);
        // For example order -1 asks getNextOrder, while order 2 is stored as is even if another
        // row already has 2.
        values.put("_order", Long.valueOf(order < 0L ? getNextOrder(db) : order));
        values.put("_time", Long.valueOf(time));
        values.put("_rsv4", Long.valueOf(time));
        // Returns the new row id, or -1 when SQLite could not insert it, which createFolder
        // checks.
        return db.insert("DbBookWeb_table", null, values);
    }

    /**
     * Adds a folder under dir; the item's path is the folder's own path.
     */
    public static MainItem.ChildItem createFolder(int order, Context context, String dir, String name, boolean flag) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        long id = insertDir(order, context, dir, name, flag);
        if (id == -1L) {
            return null;
        }
        MainItem.ChildItem item = new MainItem.ChildItem();
        item.id = id;
        item.isDir = true;
        item.dir = dir;
        item.title = name;
        // Joins dir and name with exactly one slash: an empty or null dir gives "/name", and both
        // "/a" and "/a/" give "/a/name".
        item.path = (TextUtils.isEmpty(dir) ? "/" : dir.endsWith("/") ? dir : dir + "/") + name;
        return item;
    }

    public static void insertUrl(Context context, String dir, String url, String title, Bitmap icon) {
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        ContentValues values = getUrlValues(dir, url, title, icon);
        values.put("_secret", Integer.valueOf(PrefSync.mSecretMode ? 1 : 0));
        values.put("_isdir", Integer.valueOf(0));
        values.put("_path", url);
        // Each new bookmark goes after all existing rows.
        values.put("_order", Long.valueOf(getNextOrder(db)));
        DbUtil.insert(db, "DbBookWeb_table", values);
    }

    /**
     * Moves the url's bookmark of the current mode to the folder, with the new title and icon.
     */
    public static void updateUrl(Context context, String dir, String url, String title, Bitmap icon) {
        // Every bookmark row of the current mode with this url is changed; without an icon the
        // _icon column is left out of the values, so the stored icon stays.
        DbUtil.update(getInstance(context).getWritableDatabase(), "DbBookWeb_table", getUrlValues(dir, url, title, icon),
                "_secret=? AND _isdir=? AND _path=?", new String[]{getSecret(), "0", url});
    }

    public static ContentValues getUrlValues(String dir, String url, String title, Bitmap icon) {
        long time = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("_dir", dir);
        values.put("_title", title);
        values.put("_time", Long.valueOf(time));
        values.put("_rsv4", Long.valueOf(time));
        if (icon != null && !icon.isRecycled()) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The icon is stored as PNG bytes; a recycled bitmap is skipped because compressing it
            // would throw.
            icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
            values.put("_icon", stream.toByteArray());
        }
        return values;
    }

    public static void updateItem(Context context, long id, ContentValues values) {
        DbUtil.update(getInstance(context).getWritableDatabase(), "DbBookWeb_table", values, "_id=?",
                new String[]{Long.toString(id)});
    }

    public static void deleteItem(Context context, long id) {
        DbUtil.delete(getInstance(context).getWritableDatabase(), "DbBookWeb_table", "_id=?",
                new String[]{Long.toString(id)});
    }
}
