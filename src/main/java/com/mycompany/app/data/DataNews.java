package com.mycompany.app.data;

import android.content.Context;

/**
 * The news list of the quick page; time is when it was loaded, 0 before any load.
 */
public class DataNews {
    public static DataNews sInstance;
    public long time;
    public java.util.List list;

    public static DataNews getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataNews.class) {
                if (sInstance == null) {
                    sInstance = new DataNews();
                }
            }
        }
        return sInstance;
    }
}
