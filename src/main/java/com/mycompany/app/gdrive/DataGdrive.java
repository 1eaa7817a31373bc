package com.mycompany.app.gdrive;

import android.content.Context;

import java.util.HashMap;

/**
 * The Drive ids of the paths that the Drive lists have met, so that a path leads back to its file or folder.
 */
public class DataGdrive {
    public static DataGdrive sInstance;
    public final HashMap<String, String> mIds = new HashMap<>();

    public static DataGdrive getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataGdrive.class) {
                if (sInstance == null) {
                    sInstance = new DataGdrive();
                }
            }
        }
        return sInstance;
    }

    public synchronized String getId(String path) {
        return mIds.get(path);
    }

    public synchronized void putId(String path, String id) {
        if (id == null) {
            mIds.remove(path);
        } else {
            mIds.put(path, id);
        }
    }
}
