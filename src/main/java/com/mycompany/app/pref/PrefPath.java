package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefPath {
    public static String albumPath = null;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 6);
        albumPath = pref.getString("mAlbumPath", null);
    }
}
