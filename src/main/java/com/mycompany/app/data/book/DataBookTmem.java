/*
 * Reads DbBookTmem_table once, when the shared object is first built, reducing each non-empty
 * stored path to its host and keeping the results in itemList, in row order. Duplicates are kept,
 * since a list is used rather than a set.
 */
package com.mycompany.app.data.book;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookTmem;

import java.util.ArrayList;

/**
 * The hosts whose tabs are kept, read from DbBookTmem_table.
 */
public class DataBookTmem {
    public static DataBookTmem sInstance;
    public ArrayList<String> itemList;

    public static DataBookTmem getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataBookTmem.class) {
                if (sInstance == null) {
                    DataBookTmem data = new DataBookTmem();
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
            cursor = DbUtil.query(DbBookTmem.getInstance(context).getWritableDatabase(), "DbBookTmem_table",
                    new String[]{"_path"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(0);
                    // Empty or null paths are skipped; a path without a host, such as a bare
                    // "example.com", is kept whole instead.
                    if (!TextUtils.isEmpty(path)) {
                        String host = Uri.parse(path).getHost();
                        list.add(TextUtils.isEmpty(host) ? path : host);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closed after the try so the cursor is released even when reading a row throws; rows read
        // before the error stay in the list.
        if (cursor != null) {
            cursor.close();
        }
        itemList = list;
    }
}
