/*
 * Loads the stored paths of DbBookAds_table once, when the shared object is first built, into two
 * sets: the paths themselves and the host of each. isBlockedUrl then checks a page against both
 * sets; objects from getInstance are loaded before they are handed out, which it relies on, as it
 * reads the sets without a null check.
 */
package com.mycompany.app.data.book;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookAds;

import java.util.HashSet;

/**
 * The sites of the ads list (DbBookAds_table), by stored path and by host.
 */
public class DataBookAds {
    public static DataBookAds sInstance;
    public HashSet<String> pathSet;
    public HashSet<String> hostSet;

    public static DataBookAds getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DataBookAds.class) {
                if (sInstance == null) {
                    DataBookAds data = new DataBookAds();
                    data.load(context);
                    sInstance = data;
                }
            }
        }
        return sInstance;
    }

    public void load(Context context) {
        HashSet<String> paths = new HashSet<>();
        HashSet<String> hosts = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = DbUtil.query(DbBookAds.getInstance(context).getWritableDatabase(), "DbBookAds_table",
                    new String[]{"_path"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(0);
                    if (!TextUtils.isEmpty(path)) {
                        paths.add(path);
                        String host = Uri.parse(path).getHost();
                        hosts.add(TextUtils.isEmpty(host) ? path : host);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        pathSet = paths;
        hostSet = hosts;
    }

    /**
     * Whether the page, by its url or its host, is in the list.
     */
    public boolean isBlockedUrl(String url, String host) {
        // The exact url is checked first; otherwise a match of the given host, for example "a.com"
        // for any page on that site, is enough.
        if (!TextUtils.isEmpty(url) && pathSet.contains(url)) {
            return true;
        }
        return !TextUtils.isEmpty(host) && hostSet.contains(host);
    }
}
