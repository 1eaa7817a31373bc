/*
 * Holds main screen settings as static fields with defaults. load refreshes all of them from the
 * SharedPreferences that PrefSet.getShared returns for 5, and before load runs the initializers
 * apply.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefMain {
    public static boolean backTwiceExit = true;
    public static boolean cropGuide = false;
    public static String mAddrIconList = null;
    public static int mMenuType = 0;
    public static String mWidgetBook = null;
    public static int navCount = 0;
    public static boolean navMode = false;
    public static boolean statusPinned = false;
    public static int topBarSize = 0;
    public static boolean useCast = false;
    public static String userPath = null;
    /**
     * Loaded from the key "mW".
     */
    public static int w = 0;

    /**
     * Each default equals the field's initializer, so a missing key keeps the start value; for
     * example, backTwiceExit stays true.
     */
    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 5);
        backTwiceExit = pref.getBoolean("mBackTwiceExit", true);
        cropGuide = pref.getBoolean("mCropGuide", false);
        mAddrIconList = pref.getString("mAddrIconList", null);
        mMenuType = pref.getInt("mMenuType", 0);
        mWidgetBook = pref.getString("mWidgetBook", null);
        navCount = pref.getInt("mNavCount", 0);
        navMode = pref.getBoolean("mNavMode", false);
        statusPinned = pref.getBoolean("mStatusPinned", false);
        topBarSize = pref.getInt("mTopBarSize", 0);
        useCast = pref.getBoolean("mUseCast", false);
        userPath = pref.getString("mUserPath", null);
        w = pref.getInt("mW", 0);
    }
}
