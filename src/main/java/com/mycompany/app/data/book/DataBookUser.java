/*
 * Shared holder for one book list, made empty on first request, relying on DataBookList for its
 * items and ids.
 */
package com.mycompany.app.data.book;

import android.content.Context;

public class DataBookUser extends DataBookList {
    public static DataBookUser sInstance;

    public static DataBookUser getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataBookUser.class) {
                if (sInstance == null) {
                    sInstance = new DataBookUser();
                }
            }
        }
        return sInstance;
    }
}
