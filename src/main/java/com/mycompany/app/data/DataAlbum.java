/*
 * Keeps one shared lookup per process that turns a book path into its saved reading position,
 * handing the path to DbAlbum, which reads DbAlbum_table.
 */
package com.mycompany.app.data;

import android.content.Context;

import com.mycompany.app.db.DbAlbum;
import com.mycompany.app.main.MainItem;

/**
 * The books of the list, each with the position saved in DbAlbum_table.
 */
public class DataAlbum {
    public static DataAlbum sInstance;
    public final Context mContext;

    public DataAlbum(Context context) {
        mContext = context;
    }

    public static DataAlbum getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataAlbum.class) {
                if (sInstance == null) {
                    // The application context is kept so the shared object does not hold on to
                    // whichever activity first asked for it.
                    sInstance = new DataAlbum(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public MainItem.ChildItem getItem(String path) {
        return DbAlbum.getChildItem(mContext, path);
    }
}
