package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefSync {
    public static boolean canImport = false;
    public static int iconMode = 0;
    public static boolean mHideGuide = false;
    public static boolean mIsSync = false;
    public static int mNormalIndex = 0;
    public static int mNormalSaved = 0;
    public static int mSecretIndex = 0;
    public static boolean mSecretMode = false;
    public static int mSecretSaved = 0;
    public static boolean mSplash = true;
    public static int mSyncTabIndex = 0;
    public static int mTabIndex = 0;
    public static String quickPath = null;
    public static boolean syncEnabled = false;
    public static String syncName = null;
    public static boolean syncOn = false;
    public static int tabOption = 0;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 11);
        canImport = pref.getBoolean("mCanImport", false);
        iconMode = pref.getInt("mIconMode", 0);
        mHideGuide = pref.getBoolean("mHideGuide", false);
        mIsSync = pref.getBoolean("mIsSync", false);
        mNormalIndex = pref.getInt("mNormalIndex", 0);
        mSecretIndex = pref.getInt("mSecretIndex", 0);
        mSecretMode = pref.getBoolean("mSecretMode", false);
        mSplash = pref.getBoolean("mSplash", true);
        mSyncTabIndex = pref.getInt("mSyncTabIndex", 0);
        mTabIndex = pref.getInt("mTabIndex", 0);
        quickPath = pref.getString("mQuickPath", null);
        syncEnabled = pref.getBoolean("mSyncEnabled", false);
        syncName = pref.getString("mSyncName", null);
        syncOn = pref.getBoolean("mSyncOn", false);
        tabOption = pref.getInt("mTabOption", 0);
        mNormalSaved = mNormalIndex;
        mSecretSaved = mSecretIndex;
    }

    public static PrefCore getPref(Context context, boolean commit) {
        return PrefSet.getCore(context, 11, commit);
    }

    public static void saveSync(Context context) {
        PrefCore core = PrefSet.getCore(context, 11, false);
        if (core == null) {
            return;
        }
        core.putBoolean("mCanImport", canImport);
        core.putInt(iconMode, "mIconMode");
        core.putBoolean("mHideGuide", mHideGuide);
        core.putBoolean("mIsSync", mIsSync);
        core.putInt(mNormalIndex, "mNormalIndex");
        core.putInt(mSecretIndex, "mSecretIndex");
        core.putBoolean("mSecretMode", mSecretMode);
        core.putBoolean("mSplash", mSplash);
        core.putInt(mSyncTabIndex, "mSyncTabIndex");
        core.putInt(mTabIndex, "mTabIndex");
        core.putString(quickPath, "mQuickPath");
        core.putBoolean("mSyncEnabled", syncEnabled);
        core.putString(syncName, "mSyncName");
        core.putBoolean("mSyncOn", syncOn);
        core.putInt(tabOption, "mTabOption");
        core.apply();
    }
}
