/*
 * Holds the two bar-hiding flags of file 13; both start false and load reads them back with false
 * as the default.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefVideo {
    public static boolean hideNavi = false;
    public static boolean hideStatus = false;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 13);
        hideNavi = pref.getBoolean("mHideNavi", false);
        hideStatus = pref.getBoolean("mHideStatus", false);
    }
}
