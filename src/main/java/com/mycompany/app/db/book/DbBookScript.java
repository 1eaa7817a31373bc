/*
 * Stores script headers and sources in DbBookScript.db, one row per pair of name and namespace.
 * saveScript inserts or updates that row, clears the script list kept on DataBookScript, then
 * reads the row back into a list item. getScripts parses the stored source of every enabled row
 * into Script objects. The schema is at version 2, and onUpgrade adds the _source column to older
 * files.
 */
package com.mycompany.app.db.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.mycompany.app.data.book.DataBookScript;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.script.Script;

import java.util.ArrayList;

public class DbBookScript extends SQLiteOpenHelper {
    public static DbBookScript sInstance;

    public DbBookScript(Context context) {
        // Version 2: files made at version 1 pass through onUpgrade, which adds _source.
        super(context, "DbBookScript.db", null, 2);
    }

    public static DbBookScript getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookScript.class) {
                if (sInstance == null) {
                    sInstance = new DbBookScript(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookScript_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _downurl TEXT, _name TEXT, _namespace TEXT, _time INTEGER, _enabled INTEGER, _version TEXT, _icon TEXT, _descript TEXT, _loccode TEXT, _locname TEXT, _locdesc TEXT, _author TEXT, _source TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Fresh files get _source from onCreate, so only files below version 2 need the ALTER; a
        // later version needs its own step after this one.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE DbBookScript_table ADD COLUMN _source TEXT");
        }
    }

    /**
     * Stores the script's header under its name and namespace, a new script in use; returns the
     * list item of its row, or null.
     */
    public static MainItem.ChildItem saveScript(Context context, Script script, MainItem.ChildItem item, String language,
            String localeTag) {
        if (context == null || script == null || TextUtils.isEmpty(script.name)
                || TextUtils.isEmpty(script.namespace)) {
            // Name and namespace form the key of the row, so a script missing either one is not
            // stored.
            return null;
        }
        SQLiteDatabase db = getInstance(context).getWritableDatabase();
        String[] args = {script.name, script.namespace};
        int check = DbUtil.checkRow(db, "DbBookScript_table", new String[]{"_id"}, "_name=? AND _namespace=?", args);
        // A checkRow result of 0 stops here with null; 1 updates the row and any other value
        // inserts one.
        if (check == 0) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("_downurl", script.url);
        values.put("_time", Long.valueOf(System.currentTimeMillis()));
        values.put("_version", script.version);
        values.put("_icon", script.icon);
        values.put("_descript", script.description);
        values.put("_author", script.author);
        // Falls back to language when localeTag is empty, e.g. "" and "en" store "en".
        values.put("_loccode", TextUtils.isEmpty(localeTag) ? language : localeTag);
        values.put("_locname", script.localName);
        values.put("_locdesc", script.localDesc);
        values.put("_source", script.source);
        if (check == 1) {
            // The update leaves _enabled alone, so a script switched off stays off after a save;
            // only inserted rows start enabled.
            DbUtil.update(db, "DbBookScript_table", values, "_name=? AND _namespace=?", args);
        } else {
            values.put("_name", script.name);
            values.put("_namespace", script.namespace);
            values.put("_enabled", Integer.valueOf(1));
            DbUtil.insert(db, "DbBookScript_table", values);
        }
        // Cleared after each write, so DataBookScript no longer holds the list from before this
        // save.
        DataBookScript.getInstance(context).scripts = null;
        MainItem.ChildItem result = null;
        Cursor cursor = null;
        try {
            // Queries again by name and namespace to get the row id, and for an update the kept
            // _enabled value.
            cursor = DbUtil.query(db, "DbBookScript_table", new String[]{"_id", "_time", "_enabled"},
                    "_name=? AND _namespace=?", args, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = new MainItem.ChildItem();
                result.id = cursor.getLong(0);
                result.time = cursor.getLong(1);
                result.enabled = cursor.getInt(2) == 1;
                result.url = script.url;
                result.title = script.name;
                result.namespace = script.namespace;
                // A version "1.2" shows as "v1.2"; an empty version leaves versionText null.
                result.versionText = TextUtils.isEmpty(script.version) ? null : "v" + script.version;
                result.iconUrl = script.icon;
                result.description = script.description;
                result.author = script.author;
                result.localName = script.localName;
                result.localDesc = script.localDesc;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * The scripts in use, each read again from its stored source.
     */
    public static ArrayList<Script> getScripts(Context context) {
        ArrayList<Script> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(getInstance(context).getWritableDatabase(), "DbBookScript_table",
                    new String[]{"_name", "_source"}, "_enabled=?", new String[]{"1"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Rows with no stored source are skipped; the name and the source are the only
                    // columns passed to Script.parse.
                    if (!TextUtils.isEmpty(cursor.getString(1))) {
                        list.add(Script.parse(context, null, cursor.getString(0), cursor.getString(1), null, null, false));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // An error, from the query or from parsing any row, ends the loop; the scripts parsed
            // before it are still returned.
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }
}
