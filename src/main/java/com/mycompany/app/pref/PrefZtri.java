/*
 * Holds the panel, floating and guide settings of file 17 in static fields; load reads each back
 * from that file, defaulting to the value the field starts with.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefZtri {
    public static boolean autoPanel = false;
    public static boolean floatEnabled = false;
    /**
     * mGuideDark, mGuideNoti, mGuideRest and mRestartGuide start true and fall back on true; the
     * other flags start and fall back on false.
     */
    public static boolean mGuideDark = true;
    public static boolean mGuideNoti = true;
    public static boolean mGuideRest = true;
    public static boolean mRestartGuide = true;
    public static boolean moveFree = false;
    public static boolean newsAutoLoad = false;
    public static boolean quickAddEnabled = false;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 17);
        autoPanel = pref.getBoolean("mAutoPanel", false);
        floatEnabled = pref.getBoolean("mFloatEnabled", false);
        mGuideDark = pref.getBoolean("mGuideDark", true);
        mGuideNoti = pref.getBoolean("mGuideNoti", true);
        mGuideRest = pref.getBoolean("mGuideRest", true);
        mRestartGuide = pref.getBoolean("mRestartGuide", true);
        moveFree = pref.getBoolean("mMoveFree", false);
        newsAutoLoad = pref.getBoolean("mNewsAutoLoad", false);
        quickAddEnabled = pref.getBoolean("mQuickAddEnabled", false);
    }
}
