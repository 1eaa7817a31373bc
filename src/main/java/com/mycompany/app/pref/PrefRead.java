/*
 * Mirrors settings file 8 in static fields: load reads each boolean from that file into its field,
 * and each field starts at the same default load falls back on, so the fields read the same before
 * any load as after loading an empty file.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefRead {
    public static boolean areaScroll = false;
    public static boolean guideCapture = true;
    public static boolean hasNotice = true;
    public static boolean mGuideArea = true;
    public static boolean mGuideFilter = true;
    public static boolean mGuideGesture = true;
    public static boolean mTransAuto = false;
    public static boolean readerOn = false;
    public static boolean showSubView = false;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 8);
        areaScroll = pref.getBoolean("mAreaScroll", false);
        // guideCapture is stored under the key mGuideCap2, not the one its name would give.
        guideCapture = pref.getBoolean("mGuideCap2", true);
        hasNotice = pref.getBoolean("mHasNotice", true);
        mGuideArea = pref.getBoolean("mGuideArea", true);
        mGuideFilter = pref.getBoolean("mGuideFilter", true);
        mGuideGesture = pref.getBoolean("mGuideGesture", true);
        mTransAuto = pref.getBoolean("mTransAuto", false);
        readerOn = pref.getBoolean("mReaderOn", false);
        showSubView = pref.getBoolean("mShowSubView", false);
    }
}
