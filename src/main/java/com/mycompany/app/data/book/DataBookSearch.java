package com.mycompany.app.data.book;

import android.content.Context;

import com.mycompany.app.main.MainItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The search data of the open book list: the items searched and their ids, the whole memo list
 * with the last results, and the last query.
 */
public class DataBookSearch {
    public static DataBookSearch sInstance;
    public List<MainItem.ChildItem> itemList;
    public ArrayList<Long> idList;
    public List<MainItem.ChildItem> allList;
    public List<MainItem.ChildItem> resultList;
    public String query;

    public static DataBookSearch getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataBookSearch.class) {
                if (sInstance == null) {
                    sInstance = new DataBookSearch();
                }
            }
        }
        return sInstance;
    }
}
