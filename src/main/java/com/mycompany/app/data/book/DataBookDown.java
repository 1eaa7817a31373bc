/*
 * Shared holder for one book list, created empty on first request; its items, ids and lookups all
 * come from DataBookList.
 */
package com.mycompany.app.data.book;

import android.content.Context;

public class DataBookDown extends DataBookList {
    public static DataBookDown sInstance;

    public static DataBookDown getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataBookDown.class) {
                if (sInstance == null) {
                    sInstance = new DataBookDown();
                }
            }
        }
        return sInstance;
    }
}
