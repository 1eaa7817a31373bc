package com.mycompany.app.data.book;

import android.content.Context;

import com.mycompany.app.main.MainItem;

import java.util.ArrayList;

/**
 * A book list kept in memory between loads: its items and their ids, in the same order.
 */
public class DataBookList {
    public ArrayList<MainItem.ChildItem> itemList;
    public ArrayList<Long> idList;

    public MainItem.ChildItem getItem(long id) {
        if (itemList == null) {
            return null;
        }
        for (MainItem.ChildItem item : itemList) {
            if (item != null && item.id == id) {
                return item;
            }
        }
        return null;
    }

    public void addItem(MainItem.ChildItem item) {
        if (item == null) {
            return;
        }
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        itemList.add(item);
        if (idList != null) {
            idList.add(Long.valueOf(item.id));
        }
    }

    /**
     * Puts the item in the place of the one with its id, or adds it.
     */
    public void updateItem(MainItem.ChildItem item) {
        if (item == null) {
            return;
        }
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                MainItem.ChildItem old = itemList.get(i);
                if (old != null && old.id == item.id) {
                    itemList.set(i, item);
                    return;
                }
            }
        }
        addItem(item);
    }

    /**
     * The search of the list runs over these items.
     */
    public void prepareSearch(Context context) {
        DataBookSearch search = DataBookSearch.getInstance(context);
        search.itemList = itemList == null ? null : new ArrayList<>(itemList);
        search.idList = idList == null ? null : new ArrayList<>(idList);
    }
}
