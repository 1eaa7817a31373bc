/*
 * Holds image viewer settings, such as background color and brightness, rotation, view mode and
 * the page turn areas, as static fields. load fills them from the SharedPreferences that
 * PrefSet.getShared returns for 3.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefImage {
    public static float backLuminance = 0.5f;
    public static float mBackBright = 0.5f;
    /**
     * -16777216 is opaque black as an ARGB int.
     */
    public static int mBackColor = -16777216;
    public static boolean mReverse = false;
    public static int mRotate = 0;
    public static int mViewMode = 0;
    public static int nextAction = 0;
    public static int nextArea = 0;
    public static int nextAreaLand = 0;
    public static int prevAction = 0;
    public static int prevArea = 0;
    public static int prevAreaLand = 0;

    /**
     * Keys carry an "m" prefix the fields may lack, for example backLuminance from
     * "mBackLuminance", and every default equals the initializer.
     */
    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 3);
        backLuminance = pref.getFloat("mBackLuminance", 0.5f);
        mBackBright = pref.getFloat("mBackBright", 0.5f);
        mBackColor = pref.getInt("mBackColor", -16777216);
        mReverse = pref.getBoolean("mReverse", false);
        mRotate = pref.getInt("mRotate", 0);
        mViewMode = pref.getInt("mViewMode", 0);
        nextAction = pref.getInt("mNextAction", 0);
        nextArea = pref.getInt("mNextArea", 0);
        nextAreaLand = pref.getInt("mNextAreaLand", 0);
        prevAction = pref.getInt("mPrevAction", 0);
        prevArea = pref.getInt("mPrevArea", 0);
        prevAreaLand = pref.getInt("mPrevAreaLand", 0);
    }
}
