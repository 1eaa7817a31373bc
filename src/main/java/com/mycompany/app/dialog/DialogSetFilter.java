package com.mycompany.app.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookFilter;

import java.util.HashMap;
import java.util.Map;

public class DialogSetFilter {
    /**
     * The public filter lists by index: name, address, then older addresses of the same list. 0 and 43 make the
     * Adblock Plus group, 1 and the regional lists 9 - 17 the AdGuard group; the other rows are empty.
     */
    public static final String[][] sFilterList = new String[45][];

    static {
        sFilterList[0] = new String[]{"EasyList", "https://easylist.to/easylist/easylist.txt",
                "https://easylist-downloads.adblockplus.org/easylist.txt"};
        sFilterList[1] = new String[]{"AdGuard Base", "https://filters.adtidy.org/android/filters/2.txt"};
        sFilterList[9] = new String[]{"AdGuard Chinese", "https://filters.adtidy.org/android/filters/224.txt"};
        sFilterList[10] = new String[]{"AdGuard Dutch", "https://filters.adtidy.org/android/filters/8.txt"};
        sFilterList[11] = new String[]{"AdGuard French", "https://filters.adtidy.org/android/filters/16.txt"};
        sFilterList[12] = new String[]{"AdGuard German", "https://filters.adtidy.org/android/filters/6.txt"};
        sFilterList[13] = new String[]{"AdGuard Japanese", "https://filters.adtidy.org/android/filters/7.txt"};
        sFilterList[14] = new String[]{"AdGuard Russian", "https://filters.adtidy.org/android/filters/1.txt"};
        sFilterList[15] = new String[]{"AdGuard Spanish/Portuguese", "https://filters.adtidy.org/android/filters/9.txt"};
        sFilterList[16] = new String[]{"AdGuard Turkish", "https://filters.adtidy.org/android/filters/13.txt"};
        sFilterList[17] = new String[]{"AdGuard Ukrainian", "https://filters.adtidy.org/android/filters/23.txt"};
        sFilterList[43] = new String[]{"List-KR", "https://raw.githubusercontent.com/List-KR/List-KR/master/filter.txt"};
    }

    /**
     * The address of the list at index, null for an index out of the catalog or an empty row.
     */
    public static String getFilterPath(int index) {
        if (index < 0 || index >= sFilterList.length || sFilterList[index] == null) {
            return null;
        }
        return sFilterList[index][1];
    }

    /**
     * The current address of a list stored under one of its older addresses, else null.
     */
    public static String getNewPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        for (String[] row : sFilterList) {
            if (row == null) {
                continue;
            }
            for (int i = 2; i < row.length; i++) {
                if (path.equals(row[i])) {
                    return row[1];
                }
            }
        }
        return null;
    }

    /**
     * Moves the stored lists from their old addresses (keys) to the new ones (values).
     */
    public static void updatePaths(Context context, HashMap<String, String> pathMap) {
        if (context == null || pathMap == null) {
            return;
        }
        for (Map.Entry<String, String> entry : pathMap.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("_path", entry.getValue());
            DbUtil.update(DbBookFilter.getInstance(context).getWritableDatabase(), "DbBookFilter_table", values,
                    "_path=?", new String[]{entry.getKey()});
        }
    }

    /**
     * For a filter list of the List-KR repository (raw GitHub or jsDelivr address), the ref and
     * folder that its "!#include" paths are relative to, ending in "/": "master/" for
     * ".../List-KR/List-KR/master/filter.txt". Null for any other address.
     */
    public static String getRepoRef(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String[] prefixes = {"https://raw.githubusercontent.com/List-KR/List-KR/", "https://cdn.jsdelivr.net/gh/List-KR/List-KR@"};
        for (String prefix : prefixes) {
            if (url.startsWith(prefix)) {
                int end = url.lastIndexOf('/');
                return end < prefix.length() ? null : url.substring(prefix.length(), end + 1);
            }
        }
        return null;
    }
}
