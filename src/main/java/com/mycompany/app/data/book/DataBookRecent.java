package com.mycompany.app.data.book;

import android.content.Context;

import com.mycompany.app.main.MainItem;

import java.util.ArrayList;

/**
 * The recent list of the quick search as last read from DbBookRecent; changed tells that the table
 * changed since.
 */
public class DataBookRecent {
    public static DataBookRecent sInstance;
    public ArrayList<MainItem.ChildItem> list;
    public boolean changed;

    public static DataBookRecent getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataBookRecent.class) {
                if (sInstance == null) {
                    sInstance = new DataBookRecent();
                }
            }
        }
        return sInstance;
    }
}
