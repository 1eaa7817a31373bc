package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefSync {
    public static boolean canImport = false;
    public static int iconMode = 0;
    public static boolean mHideGuide = false;
    public static int mNormalSaved = 0;
    public static int mSecretIndex = 0;
    public static boolean mSecretMode = false;
    public static int mSecretSaved = 0;
    public static boolean mSplash = true;
    public static int mTabIndex = 0;
    public static String quickPath = null;
    public static boolean syncEnabled = false;
    public static String syncName = null;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 11);
        canImport = pref.getBoolean("mCanImport", false);
        iconMode = pref.getInt("mIconMode", 0);
        mHideGuide = pref.getBoolean("mHideGuide", false);
        mSecretIndex = pref.getInt("mSecretIndex", 0);
        mSecretMode = pref.getBoolean("mSecretMode", false);
        mSplash = pref.getBoolean("mSplash", true);
        mTabIndex = pref.getInt("mTabIndex", 0);
        quickPath = pref.getString("mQuickPath", null);
        syncEnabled = pref.getBoolean("mSyncEnabled", false);
        syncName = pref.getString("mSyncName", null);
        mNormalSaved = mTabIndex;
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
        core.putInt(mSecretIndex, "mSecretIndex");
        core.putBoolean("mSecretMode", mSecretMode);
        core.putBoolean("mSplash", mSplash);
        core.putInt(mTabIndex, "mTabIndex");
        core.putString(quickPath, "mQuickPath");
        core.putBoolean("mSyncEnabled", syncEnabled);
        core.putString(syncName, "mSyncName");
        core.apply();
    }
}
