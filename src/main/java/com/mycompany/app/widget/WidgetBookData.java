/*
 * Keeps, per widget id, a book path and a page list in one lazily created shared instance, and
 * mirrors the paths into a saved preference string like "3#/a,7#/c". savePaths turns the in-memory
 * map into that string and writes it only when it changed. getPath reads the map, or parses the
 * saved string when the map is empty, so a path can be found before the map is filled.
 */
package com.mycompany.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSet;

import java.util.List;

public class WidgetBookData {
    public static WidgetBookData instance;
    /**
     * Keys are widget ids; savePaths and getPath read it.
     */
    public SparseArray<String> paths; // id-path
    /**
     * Nothing in this class assigns it; getPageList only reads it.
     */
    public SparseArray<List> pageLists;

    // create a static method to get instance.
    public static WidgetBookData getInstance() {
        if (instance == null) {
            // The second null check inside the class lock stops two threads that both saw null
            // from each creating an instance.
            synchronized (WidgetBookData.class) {
                if (instance == null) {
                    instance = new WidgetBookData();
                }
            }
        }
        return instance;
    }

    public final void savePaths(Context context) {
        String bookData = "";
        // An empty map clears the saved string, and only writes when there was something to clear.
        if (paths == null || paths.size() == 0) {
            if (!TextUtils.isEmpty(PrefMain.mWidgetBook)) {
                PrefMain.mWidgetBook = "";
                PrefSet.putString(5, context, "mWidgetBook", "");
            }
            return;
        }

        int size = paths.size();
        int appId;
        String path;
        StringBuilder pathBuilder = null;
        for (int i = 0; i < size; i++) {
            appId = 0;
            path = null;

            try {
                appId = paths.keyAt(i);
                path = paths.get(appId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty path is written as "/", so id 7 with no path becomes "7#/" and the entry
            // always has text after '#'.
            if (TextUtils.isEmpty(path)) {
                path = "/";
            }

            if (pathBuilder == null) {
                pathBuilder = new StringBuilder();
            } else {
                pathBuilder.append(",");
            }

            pathBuilder.append(appId);
            pathBuilder.append("#");
            pathBuilder.append(path);
        }

        if (pathBuilder != null) {
            bookData = pathBuilder.toString();
        }

        // Unchanged text skips the preference write.
        if (MainUtil.isSameText(PrefMain.mWidgetBook, bookData)) {
            return;
        }

        PrefMain.mWidgetBook = bookData;
        PrefSet.putString(5, context, "mWidgetBook", bookData);
    }

    public final String getPath(int appId) {
        if (paths == null || paths.size() == 0) {
            // fall back to the saved "id#path,id#path" preference
            String saved = PrefMain.mWidgetBook;
            if (TextUtils.isEmpty(saved)) {
                return null;
            }
            // A comma splits entries only when an optional minus, digits and '#' follow it, so
            // commas inside a path survive: "3#/a,b,7#/c" gives "3#/a,b" and "7#/c".
            String[] appArray = saved.split(",(?=-?\\d+#)");
            if (appArray == null || appArray.length == 0) {
                return null;
            }

            String[] split;
            int work;
            for (String def : appArray) {
                // Limit 2 keeps any further '#' as part of the path.
                split = def.split("#", 2);
                if (split == null || split.length != 2) continue;
                work = MainUtil.parseInt(split[0]);
                if (appId == work) {
                    return split[1];
                }
            }
            return null;
        }

        // Id 0 counts as no widget and gives null.
        if (appId == 0) return null;
        try {
            return paths.get(appId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final List getPageList(int appId) {
        if (pageLists == null || pageLists.size() == 0) {
            return null;
        }
        if (appId == 0) return null;
        try {
            return pageLists.get(appId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
