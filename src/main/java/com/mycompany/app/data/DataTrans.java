/*
 * Reads the _path column of DbBookTrans_table once, when the shared object is first built, into
 * pathList, and records whether that read finished. isLoaded and isDisabled both report that flag,
 * so the list stays as first read unless load is called again.
 */
package com.mycompany.app.data;

import android.content.Context;
import android.database.Cursor;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookTrans;

import java.util.ArrayList;

/**
 * The sites of the translation list, read from DbBookTrans_table.
 */
public class DataTrans {
    public static DataTrans sInstance;
    public ArrayList<String> pathList;
    public boolean mLoaded;

    public static DataTrans getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataTrans.class) {
                if (sInstance == null) {
                    DataTrans data = new DataTrans();
                    // load runs before the object is published, so no caller sees it with pathList
                    // still null.
                    data.load(context);
                    sInstance = data;
                }
            }
        }
        return sInstance;
    }

    public void load(Context context) {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(DbBookTrans.getInstance(context).getWritableDatabase(), "DbBookTrans_table",
                    new String[]{"_path"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            // Set only after every row is read; an exception skips it, leaving mLoaded false and
            // pathList holding whatever rows came before the failure.
            mLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        pathList = list;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * The translation script is left out while the data could not be read.
     */
    public boolean isDisabled() {
        return !mLoaded;
    }
}
