/*
 * Holds the browser settings of file 14 in static fields. load reads every field from that file;
 * getPrefCore hands out a PrefCore on the same file for batched writes, and setForced changes one
 * field and its stored key together. Each field starts at the default load uses, so values read
 * before load match an empty file.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefWeb {
    public static boolean adBlock = false;
    public static boolean alwaysDesktop = false;
    public static boolean areaMenu = false;
    public static boolean backItemEnabled = true;
    public static boolean checkWeb = false;
    public static boolean cookieAccept = true;
    public static boolean cookieThird = false;
    public static boolean cleanAds = false;
    public static boolean darkAlgo = false;
    public static boolean darkForce = false;
    public static int exitClearFlags = 0;
    public static boolean fullBot = false;
    public static boolean fullBottom = false;
    public static boolean fullNavi = false;
    public static boolean fullStatus = false;
    public static boolean fullTop = false;
    public static boolean keepSystemBars = false;
    public static int mBarType = 0;
    public static String mBotBarItems = null;
    public static String mHomePage3 = null;
    public static String mMenuItems = null;
    public static String mStartPage = null;
    public static boolean nestInfo = false;
    public static boolean saveHistory = true;
    public static boolean scrFilter = false;
    public static boolean showTabBackItem = false;
    public static int suggestFlags = 0;
    public static int suggestMode = 0;
    public static int swipeDownAction = 0;
    public static int swipeUpAction = 0;
    public static int tabLoadMask = 0;
    public static String mTopBarItems = null;
    public static int tabSaveMode = 0;
    /**
     * textZoom is the one int here whose default is not 0: it starts at 100, and load falls back
     * on 100 too.
     */
    public static int textZoom = 100;
    public static boolean themeSys = true;
    public static int themeUi = 0;
    public static int themeWeb = 0;
    public static boolean updateHistory = true;
    public static int webMode = 0;
    public static int webPref = 0;

    /**
     * Keys follow the field names: a field without the m prefix reads m plus its capitalized name,
     * as adBlock from mAdBlock, while fields already starting with m, such as mHomePage3, use
     * their own name.
     */
    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 14);
        adBlock = pref.getBoolean("mAdBlock", false);
        alwaysDesktop = pref.getBoolean("mAlwaysDesktop", false);
        areaMenu = pref.getBoolean("mAreaMenu", false);
        backItemEnabled = pref.getBoolean("mBackItemEnabled", true);
        checkWeb = pref.getBoolean("mCheckWeb", false);
        cookieAccept = pref.getBoolean("mCookieAccept", true);
        cookieThird = pref.getBoolean("mCookieThird", false);
        cleanAds = pref.getBoolean("mCleanAds", false);
        darkAlgo = pref.getBoolean("mDarkAlgo", false);
        darkForce = pref.getBoolean("mDarkForce", false);
        // exitClearFlags, suggestFlags and tabLoadMask are read as whole ints; load does not split
        // them.
        exitClearFlags = pref.getInt("mExitClearFlags", 0);
        fullBot = pref.getBoolean("mFullBot", false);
        fullBottom = pref.getBoolean("mFullBottom", false);
        fullNavi = pref.getBoolean("mFullNavi", false);
        fullStatus = pref.getBoolean("mFullStatus", false);
        fullTop = pref.getBoolean("mFullTop", false);
        keepSystemBars = pref.getBoolean("mKeepSystemBars", false);
        mBarType = pref.getInt("mBarType", 0);
        // The string fields default to null, so a missing key leaves them null, not empty.
        mBotBarItems = pref.getString("mBotBarItems", null);
        mHomePage3 = pref.getString("mHomePage3", null);
        mMenuItems = pref.getString("mMenuItems", null);
        mStartPage = pref.getString("mStartPage", null);
        nestInfo = pref.getBoolean("mNestInfo", false);
        saveHistory = pref.getBoolean("mSaveHistory", true);
        scrFilter = pref.getBoolean("mScrFilter", false);
        showTabBackItem = pref.getBoolean("mShowTabBackItem", false);
        suggestFlags = pref.getInt("mSuggestFlags", 0);
        suggestMode = pref.getInt("mSuggestMode", 0);
        swipeDownAction = pref.getInt("mSwipeDownAction", 0);
        swipeUpAction = pref.getInt("mSwipeUpAction", 0);
        tabLoadMask = pref.getInt("mTabLoadMask", 0);
        mTopBarItems = pref.getString("mTopBarItems", null);
        tabSaveMode = pref.getInt("mTabSaveMode", 0);
        textZoom = pref.getInt("mTextZoom", 100);
        themeSys = pref.getBoolean("mThemeSys", true);
        themeUi = pref.getInt("mThemeUi", 0);
        themeWeb = pref.getInt("mThemeWeb", 0);
        updateHistory = pref.getBoolean("mUpdateHistory", true);
        webMode = pref.getInt("mWebMode", 0);
        webPref = pref.getInt("mWebPref", 0);
    }

    /**
     * Gives null for a null context, as PrefSet.getCore does; the commit flag is passed through
     * unchanged.
     */
    public static PrefCore getPrefCore(Context context, boolean commit) {
        return PrefSet.getCore(context, 14, commit);
    }

    /**
     * Sets the field first, so readers in this process see the new value at once, then stores it
     * with apply, which writes asynchronously; a null context skips the store but still changes
     * the field.
     */
    public static void setForced(Context context, boolean forced) {
        darkForce = forced;
        PrefSet.putBoolean(14, context, "mDarkForce", forced);
    }
}
