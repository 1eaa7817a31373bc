/*
 * Keeps one shared lookup per process that turns a book path into its saved reading position by
 * passing the path to DbCmp, which reads DbCmp_table.
 */
package com.mycompany.app.data;

import android.content.Context;

import com.mycompany.app.db.DbCmp;
import com.mycompany.app.main.MainItem;

/**
 * The books of the list, each with the position saved in DbCmp_table.
 */
public class DataCmp {
    public static DataCmp sInstance;
    public final Context mContext;

    public DataCmp(Context context) {
        mContext = context;
    }

    public static DataCmp getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataCmp.class) {
                if (sInstance == null) {
                    // Holding the application context lets this shared object outlive any screen
                    // that first requested it.
                    sInstance = new DataCmp(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public MainItem.ChildItem getItem(String path) {
        return DbCmp.getChildItem(mContext, path);
    }
}
