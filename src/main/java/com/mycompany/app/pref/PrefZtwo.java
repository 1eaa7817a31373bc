package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefZtwo {
    public static boolean autoHideUi = false;
    public static String customNewsUrl = null;
    public static int engineIndex = 4;
    public static String engineUrl = null;
    public static int engineViewIndex = 0;
    public static boolean frameUpdate = false;
    public static boolean gridFit = false;
    public static boolean keepScroll = false;
    public static boolean loadInline = false;
    public static boolean mNotiMenu = true;
    public static boolean mTabHeader = false;
    public static int mUserAgent = 0;
    public static boolean navSwipe = false;
    public static boolean newsAutoRefresh = true;
    public static boolean newsEnabled = false;
    public static boolean newsFltHidden = false;
    public static String newsQuery = null;
    public static int newsTopic = 0;
    public static boolean quickAtBottom = false;
    public static int quickOpenMode = 0;
    public static boolean rateEnabled = false;
    public static int readAction = 0;
    public static boolean recentKeep = false;
    public static int recentMode = 0;
    public static boolean saveFrameState = false;
    public static int swipeLevelBase = 100;
    public static int swipeLevelDown = 100;
    public static int swipeLevelLeft = 100;
    public static int swipeLevelRight = 100;
    public static int swipeLevelUp = 100;
    public static boolean swipeSidePanel = false;
    public static int tabExpireDays = 0;
    public static boolean tabSwipe = false;
    public static boolean timerOff = false;
    public static boolean useAutoComplete = true;
    public static boolean useVideoFrame = false;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 16);
        autoHideUi = pref.getBoolean("mAutoHideUi", false);
        customNewsUrl = pref.getString("mCustomNewsUrl", null);
        engineIndex = pref.getInt("mEngineIndex", 4);
        engineUrl = pref.getString("mEngineUrl", null);
        engineViewIndex = pref.getInt("mEngineViewIndex", 0);
        frameUpdate = pref.getBoolean("mFrameUpdate", false);
        gridFit = pref.getBoolean("mGridFit", false);
        keepScroll = pref.getBoolean("mKeepScroll", false);
        loadInline = pref.getBoolean("mLoadInline", false);
        mNotiMenu = pref.getBoolean("mNotiMenu", true);
        mTabHeader = pref.getBoolean("mTabHeader", false);
        mUserAgent = pref.getInt("mUserAgent", 0);
        navSwipe = pref.getBoolean("mNavSwipe", false);
        newsAutoRefresh = pref.getBoolean("mNewsAutoRefresh", true);
        newsEnabled = pref.getBoolean("mNewsEnabled", false);
        newsFltHidden = pref.getBoolean("mNewsFltHidden", false);
        newsQuery = pref.getString("mNewsQuery", null);
        newsTopic = pref.getInt("mNewsTopic", 0);
        quickAtBottom = pref.getBoolean("mQuickAtBottom", false);
        quickOpenMode = pref.getInt("mQuickOpenMode", 0);
        rateEnabled = pref.getBoolean("mRateEnabled", false);
        readAction = pref.getInt("mReadAction", 0);
        recentKeep = pref.getBoolean("mRecentKeep", false);
        recentMode = pref.getInt("mRecentMode", 0);
        saveFrameState = pref.getBoolean("mSaveFrameState", false);
        swipeLevelBase = pref.getInt("mSwipeLevelBase", 100);
        swipeLevelDown = pref.getInt("mSwipeLevelDown", 100);
        swipeLevelLeft = pref.getInt("mSwipeLevelLeft", 100);
        swipeLevelRight = pref.getInt("mSwipeLevelRight", 100);
        swipeLevelUp = pref.getInt("mSwipeLevelUp", 100);
        swipeSidePanel = pref.getBoolean("mSwipeSidePanel", false);
        tabExpireDays = pref.getInt("mTabExpireDays", 0);
        tabSwipe = pref.getBoolean("mTabSwipe", false);
        timerOff = pref.getBoolean("mTimerOff", false);
        useAutoComplete = pref.getBoolean("mUseAutoComplete", true);
        useVideoFrame = pref.getBoolean("mUseVideoFrame", false);
    }

    public static void save(Context context) {
        PrefCore core = PrefSet.getCore(context, 16, false);
        if (core == null) {
            return;
        }
        core.putBoolean("mAutoHideUi", autoHideUi);
        core.putString(customNewsUrl, "mCustomNewsUrl");
        core.putInt(engineIndex, "mEngineIndex");
        core.putString(engineUrl, "mEngineUrl");
        core.putInt(engineViewIndex, "mEngineViewIndex");
        core.putBoolean("mFrameUpdate", frameUpdate);
        core.putBoolean("mGridFit", gridFit);
        core.putBoolean("mKeepScroll", keepScroll);
        core.putBoolean("mLoadInline", loadInline);
        core.putBoolean("mNotiMenu", mNotiMenu);
        core.putBoolean("mTabHeader", mTabHeader);
        core.putInt(mUserAgent, "mUserAgent");
        core.putBoolean("mNavSwipe", navSwipe);
        core.putBoolean("mNewsAutoRefresh", newsAutoRefresh);
        core.putBoolean("mNewsEnabled", newsEnabled);
        core.putBoolean("mNewsFltHidden", newsFltHidden);
        core.putString(newsQuery, "mNewsQuery");
        core.putInt(newsTopic, "mNewsTopic");
        core.putBoolean("mQuickAtBottom", quickAtBottom);
        core.putInt(quickOpenMode, "mQuickOpenMode");
        core.putBoolean("mRateEnabled", rateEnabled);
        core.putInt(readAction, "mReadAction");
        core.putBoolean("mRecentKeep", recentKeep);
        core.putInt(recentMode, "mRecentMode");
        core.putBoolean("mSaveFrameState", saveFrameState);
        core.putInt(swipeLevelBase, "mSwipeLevelBase");
        core.putInt(swipeLevelDown, "mSwipeLevelDown");
        core.putInt(swipeLevelLeft, "mSwipeLevelLeft");
        core.putInt(swipeLevelRight, "mSwipeLevelRight");
        core.putInt(swipeLevelUp, "mSwipeLevelUp");
        core.putBoolean("mSwipeSidePanel", swipeSidePanel);
        core.putInt(tabExpireDays, "mTabExpireDays");
        core.putBoolean("mTabSwipe", tabSwipe);
        core.putBoolean("mTimerOff", timerOff);
        core.putBoolean("mUseAutoComplete", useAutoComplete);
        core.putBoolean("mUseVideoFrame", useVideoFrame);
        core.apply();
    }
}
