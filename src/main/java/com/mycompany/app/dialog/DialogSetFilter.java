package com.mycompany.app.dialog;

import android.text.TextUtils;

public class DialogSetFilter {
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
