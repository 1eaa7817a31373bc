/*
 * One shared book list for the process, built empty on first request, with item, id and search
 * handling inherited from DataBookList.
 */
package com.mycompany.app.data.book;

import android.content.Context;

public class DataBookFilter extends DataBookList {
    public static DataBookFilter sInstance;

    public static DataBookFilter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataBookFilter.class) {
                if (sInstance == null) {
                    sInstance = new DataBookFilter();
                }
            }
        }
        return sInstance;
    }
}
