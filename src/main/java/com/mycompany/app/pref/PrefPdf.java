/*
 * Holds page, screen, filter and night mode settings as static fields. load fills them from the
 * SharedPreferences for store 7, and getCore opens an editor on that same store, so values written
 * through it are the ones the next load reads.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefPdf {
    public static boolean autoLayout = false;
    public static boolean blockSslError = false;
    public static boolean hideNavi = false;
    public static boolean hideStatus = false;
    public static boolean keepScreen = false;
    public static int mBarHeight = 0;
    public static int mFilterDay = 0;
    public static boolean mFilterInit = true;
    /**
     * Stored as a long and read with getLong; reading it as an int would throw ClassCastException.
     */
    public static long mFilterTime = 0L;
    public static boolean mGuideCrop = true;
    public static boolean mUsePdfView = false;
    public static int modeNavi = 0;
    public static int modeStatus = 0;
    public static int nightColor = 0;
    public static boolean nightMode = false;
    public static boolean restorePage = false;
    public static int screenFlag = 0;
    public static int screenLevel = 0;
    public static int screenMode = 0;
    public static boolean usePdf = false;
    public static int windowFlag = 0;
    public static int windowMode = 0;

    /**
     * Each default equals the field's initializer, so a fresh install gives the same values as
     * before any load.
     */
    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 7);
        autoLayout = pref.getBoolean("mAutoLayout", false);
        blockSslError = pref.getBoolean("mBlockSslError", false);
        hideNavi = pref.getBoolean("mHideNavi", false);
        hideStatus = pref.getBoolean("mHideStatus", false);
        keepScreen = pref.getBoolean("mKeepScreen", false);
        mBarHeight = pref.getInt("mBarHeight", 0);
        mFilterDay = pref.getInt("mFilterDay", 0);
        mFilterInit = pref.getBoolean("mFilterInit", true);
        mFilterTime = pref.getLong("mFilterTime", 0L);
        mGuideCrop = pref.getBoolean("mGuideCrop", true);
        mUsePdfView = pref.getBoolean("mUsePdfView", false);
        modeNavi = pref.getInt("mModeNavi", 0);
        modeStatus = pref.getInt("mModeStatus", 0);
        nightColor = pref.getInt("mNightColor", 0);
        nightMode = pref.getBoolean("mNightMode", false);
        restorePage = pref.getBoolean("mRestorePage", false);
        screenFlag = pref.getInt("mScreenFlag", 0);
        screenLevel = pref.getInt("mScreenLevel", 0);
        screenMode = pref.getInt("mScreenMode", 0);
        usePdf = pref.getBoolean("mUsePdf", false);
        windowFlag = pref.getInt("mWindowFlag", 0);
        windowMode = pref.getInt("mWindowMode", 0);
    }

    /**
     * Changes made through the returned PrefCore are saved only after its apply is called, and
     * they do not update these static fields.
     */
    public static PrefCore getCore(Context context, boolean commit) {
        return PrefSet.getCore(context, 7, commit);
    }
}
