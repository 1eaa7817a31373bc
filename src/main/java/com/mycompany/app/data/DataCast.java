package com.mycompany.app.data;

import android.content.Context;

import com.mycompany.app.main.MainItem;

import java.util.ArrayList;

/**
 * The items of the cast list; cleared so that the next load reads them again.
 */
public class DataCast {
    public static DataCast sInstance;
    public ArrayList<MainItem.ChildItem> itemList;

    public static DataCast getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataCast.class) {
                if (sInstance == null) {
                    sInstance = new DataCast();
                }
            }
        }
        return sInstance;
    }

    public void clear() {
        itemList = null;
    }
}
