/*
 * Holds the download, menu, picture-in-picture and tab-view settings of file 15 in static fields;
 * load reads each back from that file with the same default the field starts with. The class
 * itself writes nothing; within it the fields change only in load.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefZone {
    public static int downNotiType = 0;
    public static boolean downReady = true;
    /**
     * downRetry starts at 3 and load falls back on 3, the only int in this class with a nonzero
     * default.
     */
    public static int downRetry = 3;
    public static boolean floatShown = false;
    public static int gridType = 0;
    public static boolean hideImage = false;
    public static boolean isOpenAfterSave = false;
    public static int mLogoPos = 0;
    public static boolean mNotiAddr = true;
    public static boolean mPopNoti = true;
    public static int mScrollType = 0;
    public static boolean mTabUndo = false;
    public static int mTabViewType = 0;
    public static boolean mTransView = false;
    public static boolean mZoneMode = false;
    public static int mZoneType = 0;
    public static int menuPos = 0;
    public static int miniMenuPos = 0;
    public static int mode = 0;
    public static boolean quickAccess = false;
    /**
     * showDownload, showFullscreen and showPip, like downReady, mNotiAddr and mPopNoti, default to
     * true; an empty file leaves them true.
     */
    public static boolean showDownload = true;
    public static boolean showFullscreen = true;
    public static boolean showMiniPip = false;
    public static boolean showMiniSlow = false;
    public static boolean showPip = true;
    public static boolean shown = false;
    public static int thumbMode = 0;
    public static boolean useBlobSave = false;
    public static boolean useLocalResponse = false;
    public static boolean useTrans = false;
    public static boolean useTransition = false;

    public static void load(Context context) {
        // Index 15 is this class's file; reading another index here would fill the fields from
        // another class's settings.
        SharedPreferences pref = PrefSet.getShared(context, 15);
        downNotiType = pref.getInt("mDownNotiType", 0);
        downReady = pref.getBoolean("mDownReady", true);
        downRetry = pref.getInt("mDownRetry", 3);
        floatShown = pref.getBoolean("mFloatShown", false);
        gridType = pref.getInt("mGridType", 0);
        hideImage = pref.getBoolean("mHideImage", false);
        isOpenAfterSave = pref.getBoolean("mIsOpenAfterSave", false);
        mLogoPos = pref.getInt("mLogoPos", 0);
        mNotiAddr = pref.getBoolean("mNotiAddr", true);
        mPopNoti = pref.getBoolean("mPopNoti", true);
        mScrollType = pref.getInt("mScrollType", 0);
        mTabUndo = pref.getBoolean("mTabUndo", false);
        mTabViewType = pref.getInt("mTabViewType", 0);
        mTransView = pref.getBoolean("mTransView", false);
        mZoneMode = pref.getBoolean("mZoneMode", false);
        mZoneType = pref.getInt("mZoneType", 0);
        // menuPos, mode and shown read the keys mMenuPos, mMode and mShown; renaming a field does
        // not move its stored value, but changing a key string makes load fall back on the
        // default.
        menuPos = pref.getInt("mMenuPos", 0);
        miniMenuPos = pref.getInt("mMiniMenuPos", 0);
        mode = pref.getInt("mMode", 0);
        quickAccess = pref.getBoolean("mQuickAccess", false);
        showDownload = pref.getBoolean("mShowDownload", true);
        showFullscreen = pref.getBoolean("mShowFullscreen", true);
        showMiniPip = pref.getBoolean("mShowMiniPip", false);
        showMiniSlow = pref.getBoolean("mShowMiniSlow", false);
        showPip = pref.getBoolean("mShowPip", true);
        shown = pref.getBoolean("mShown", false);
        thumbMode = pref.getInt("mThumbMode", 0);
        useBlobSave = pref.getBoolean("mUseBlobSave", false);
        useLocalResponse = pref.getBoolean("mUseLocalResponse", false);
        useTrans = pref.getBoolean("mUseTrans", false);
        useTransition = pref.getBoolean("mUseTransition", false);
    }
}
