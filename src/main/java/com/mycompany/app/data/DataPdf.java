/*
 * Keeps one shared lookup per process that maps a book path to its saved reading position by
 * passing the path to DbPdf, which reads DbPdf_table.
 */
package com.mycompany.app.data;

import android.content.Context;

import com.mycompany.app.db.DbPdf;
import com.mycompany.app.main.MainItem;

/**
 * The books of the list, each with the position saved in DbPdf_table.
 */
public class DataPdf {
    public static DataPdf sInstance;
    public final Context mContext;

    public DataPdf(Context context) {
        mContext = context;
    }

    public static DataPdf getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataPdf.class) {
                if (sInstance == null) {
                    // The application context is stored so the shared object does not keep a
                    // finished activity alive.
                    sInstance = new DataPdf(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public MainItem.ChildItem getItem(String path) {
        return DbPdf.getChildItem(mContext, path);
    }
}
