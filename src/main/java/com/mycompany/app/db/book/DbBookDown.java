/*
 * Keeps one SQLite row per downloaded file in DbBookDown.db, holding the URL, referer, folder,
 * paths, name, size, a mode flag and a status. addItem writes a row already marked finished with
 * status 3 and returns its id. updateFile and updateDone later change that same row through
 * update, keyed by _id. getDownPath and getDonePath read the working path and the final path back
 * for an id. Every access goes through the single helper from getInstance, so all callers share
 * one open database.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.pref.PrefSync;

public class DbBookDown extends SQLiteOpenHelper {
    /**
     * Created lazily by getInstance and shared by every static method here; it holds the
     * application context, not the caller's.
     */
    public static DbBookDown sInstance;

    public DbBookDown(Context context) {
        super(context, "DbBookDown.db", null, 1);
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls still end with one
     * helper; the context must not be null on that first call.
     */
    public static DbBookDown getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookDown.class) {
                if (sInstance == null) {
                    sInstance = new DbBookDown(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file is first created; onUpgrade is empty, so a new column here also
        // needs a version raise and a migration step there.
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookDown_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _secret INTEGER, _status INTEGER, _type INTEGER, _url TEXT, _rsv1 TEXT, _dir TEXT, _dname TEXT, _path TEXT, _name TEXT, _down TEXT, _size INTEGER, _read INTEGER, _time INTEGER, _fast INTEGER, _rsv4 INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opening the writable database creates the file and runs onCreate on first use, so the table
     * exists before any other call; a null context does nothing.
     */
    public static void initDb(Context context) {
        if (context != null) {
            getInstance(context).getWritableDatabase();
        }
    }

    /**
     * The path of the finished file.
     */
    public static String getDonePath(Context context, long id) {
        if (context == null) {
            return null;
        }
        return DbUtil.getString(getInstance(context).getWritableDatabase(), "DbBookDown_table", "_path", "_id=?",
                new String[]{Long.toString(id)});
    }

    /**
     * The path written to while the download runs; the final path while none is set.
     */
    public static String getDownPath(Context context, long id) {
        if (context == null) {
            return null;
        }
        String path = DbUtil.getString(getInstance(context).getWritableDatabase(), "DbBookDown_table", "_down",
                "_id=?", new String[]{Long.toString(id)});
        // Example: a row with _down null and _path set returns _path, which takes a second query
        // of the same row.
        return path != null ? path : getDonePath(context, id);
    }

    public static void updateDone(Context context, long id) {
        ContentValues values = new ContentValues();
        // Status 3 is the same value addItem stores for a finished row; _time becomes the moment
        // of finishing.
        values.put("_status", Integer.valueOf(3));
        values.put("_time", Long.valueOf(System.currentTimeMillis()));
        update(context, id, values);
    }

    /**
     * Records the file's path and name; a failed download also gets the failed state -1234.
     */
    public static void updateFile(long id, Context context, String path, String name, boolean failed) {
        ContentValues values = new ContentValues();
        values.put("_path", path);
        values.put("_name", name);
        if (failed) {
            values.put("_status", Integer.valueOf(-1234));
        }
        update(context, id, values);
    }

    /**
     * Records a finished download of the current mode; returns its row id.
     */
    public static long insertDownload(Context context, String url, String referer, MainUri.UriItem item) {
        return addItem(context, url, referer, item, false, 0L);
    }

    /**
     * A file saved from a gallery keeps the id of the gallery's row.
     */
    public static long addItem(Context context, String url, String referer, MainUri.UriItem item, boolean isGallery,
            long dbId) {
        // Returns 0 without writing for a null context or item; a failed insert returns -1 from
        // SQLiteDatabase.insert.
        if (context == null || item == null) {
            return 0L;
        }
        ContentValues values = new ContentValues();
        values.put("_secret", Integer.valueOf(PrefSync.mSecretMode ? 1 : 0));
        values.put("_status", Integer.valueOf(3));
        values.put("_url", url);
        values.put("_rsv1", referer);
        values.put("_dir", item.dirPath);
        values.put("_dname", item.dirName);
        values.put("_path", item.uri);
        // An empty or null fileName falls back to item.name.
        values.put("_name", TextUtils.isEmpty(item.fileName) ? item.name : item.fileName);
        values.put("_size", Long.valueOf(item.fileSize));
        // _read equals _size, so the row is written as fully received.
        values.put("_read", Long.valueOf(item.fileSize));
        values.put("_time", Long.valueOf(System.currentTimeMillis()));
        values.put("_rsv4", Long.valueOf(isGallery ? dbId : 0L));
        return getInstance(context).getWritableDatabase().insert("DbBookDown_table", null, values);
    }

    public static void update(Context context, long id, ContentValues values) {
        if (context == null) {
            return;
        }
        DbUtil.update(getInstance(context).getWritableDatabase(), "DbBookDown_table", values, "_id=?",
                new String[]{Long.toString(id)});
    }
}
