package com.mycompany.app.data;

import android.content.Context;

import com.mycompany.app.main.MainItem;

import java.util.List;

/**
 * The search data of the open file list: the paths of its items and the items, in the same order.
 */
public class DataSearch {
    public static DataSearch sInstance;
    public List<String> pathList;
    public List<MainItem.ChildItem> itemList;

    public static DataSearch getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataSearch.class) {
                if (sInstance == null) {
                    sInstance = new DataSearch();
                }
            }
        }
        return sInstance;
    }
}
