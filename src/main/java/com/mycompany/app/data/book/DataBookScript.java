package com.mycompany.app.data.book;

import android.content.Context;

public class DataBookScript extends DataBookList {
    public static DataBookScript sInstance;

    public static DataBookScript getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataBookScript.class) {
                if (sInstance == null) {
                    sInstance = new DataBookScript();
                }
            }
        }
        return sInstance;
    }
}
