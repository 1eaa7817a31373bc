/*
 * Application that keeps process-wide state in static fields: pixel sizes derived from the screen
 * density, theme colors and flags, one shared executor and one main-thread handler. onCreate sets
 * mInstance, loads the preferences, resets the dark cache, then fills in the sizes and the theme,
 * so those fields hold their defaults until it has run. The instance itself holds the download
 * queue that startDownload fills before it starts the download service, the two native ad slots
 * and the data lists of the list screens.
 */
package com.mycompany.app.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.mycompany.app.data.DataList;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.view.MyAdNative;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainApp extends Application {
    /**
     * 16 until initResources replaces it with 16dp in pixels.
     */
    public static int sidePadding = 16;
    /**
     * Set in onCreate. getApp falls back to it when a context gives no MainApp.
     */
    public static MainApp mInstance;

    public interface AdBusyListener {
        boolean isBusy();

        void setAdFail(int slot, boolean fail);
    }

    public interface AdLocalListener {
        /**
         * Only onAdStart is called here, from loadNativeAd.
         */
        void onAdStart(MyAdNative ad);

        void onAdLoaded(MyAdNative ad);

        void onAdFail(MyAdNative ad);

        void onAdClose();
    }

    public static final int COLOR_ICON = 0xFF505050;
    public static final int COLOR_ICON_DARK = 0xFFE0E0E0;
    /**
     * ARGB values. The press colors are translucent black and white, so the view below shows
     * through.
     */
    public static final int COLOR_PRESS = 0x1F000000;
    public static final int COLOR_PRESS_DARK = 0x33FFFFFF;

    public static final int LAYOUT_FULL = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * Same value as LAYOUT_FULL.
     */
    public static final int fullSize = ViewGroup.LayoutParams.MATCH_PARENT;

    // sizes in pixels, set by initResources
    public static int ICON_SIZE, MARGIN, PADDING_INNER, PADDING_OUTER, SMALL_MARGIN;
    public static int anchorOffset, areaMargin, barHeight, buttonPad, buttonSize, buttonWidth, cornerSize;
    public static int coverSize, coverWidth, dialogPad, dp1, dpSize, edgeMargin, edgePadding, edgeSize, edgeTop;
    public static int fadeMargin, flingSize, fltSize, footerHeight, gapSize, headerHeight, iconGap, iconMargin;
    public static int iconSize, iconTop, iconWidth, innerPadding, itemGap, itemHeight, itemIconSize, itemMargin;
    public static int itemPadding, largeItemHeight, lineHeight, linePad, lineSize, lineWidth, listPadding;
    public static int menuHeight, naviSize, p10, p16, p24, p32, p8, padBottom, padCheck, padCheckText;
    public static int padGuide, padGuideText, padLarge, padMain, padMedium, padSize, padSmall, padTiny, padTop;
    public static int padding, pressRadius, progressSize, progressWidth;
    public static int roundRadius, roundSize, rowHeight, scrollPad, sideMargin, swipeMinDist;
    public static int topInset, touchGap, unitSize, verticalPadding, viewSize, screenWidth, screenHeight;
    public static float frameUnit, guideLineSpacing, lineGap, lineSpacing, menuElevation, padExtra;
    public static int p5;
    public static int lineType = 1;

    // theme, set by initTheme
    public static boolean nightMode, darkUi, darkWeb, popupDark;
    public static int darkType;
    public static int iconColor = COLOR_ICON, iconNormal = COLOR_ICON, iconPressColor = COLOR_PRESS, iconPressed = COLOR_PRESS;

    // app state
    public static boolean libLoaded, resLoaded, needUpdate, appRunning, pageLoading;
    public static boolean dialogOpen, dialogShown, downStarted, fullscreenRequested, sHasCast, adFree;
    public static int appFlags;
    public static int screenRotate = -1;
    public static Locale sLocale;
    public static Object castRef;
    public static Object quickImageData;

    public static ExecutorService sExecutor;
    public static Handler sMainHandler;

    // download service state
    public MainDownSvc downService;
    public boolean serviceBound;
    public boolean serviceStarting;
    /**
     * pendingId and pendingAction are set by retryDown.
     */
    public long pendingId;
    public int pendingAction;
    /**
     * Each entry holds url, referer, item, silent, cookie, mimeType and userAgent at positions 0
     * to 6, as startDownload builds it.
     */
    public final ArrayList<Object[]> pendingDowns = new ArrayList<>();

    // ad state
    public boolean mAdInit;
    public AdBusyListener mInitListener;
    /**
     * There are two slots, so loadNativeAd and releaseAd accept only slot 0 or 1.
     */
    public final Object[] nativeAds = new Object[2];

    public MainWebDestroy webDestroy;

    // the lists of the list screens, kept for the search screen
    public DataList dataList1, dataList2, dataList3, dataList13;
    public DataBookList bookList14, bookList15, bookList16, bookList18, bookList19, bookList20, bookList21;
    public DataBookList bookList22, bookList23, bookList24, bookList25, bookList28, bookList29, bookList30;
    public DataBookList bookList31, bookList32;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        loadPrefs(this);
        MainUtil.resetDarkCache();
        initResources(this, getResources());
        initTheme(this);
    }

    public static MainApp getApp(Context context) {
        // A null context, or one whose application is not this class, gives mInstance instead.
        if (context != null && context.getApplicationContext() instanceof MainApp) {
            return (MainApp) context.getApplicationContext();
        }
        return mInstance;
    }

    public static ExecutorService getExecutor(Context context) {
        // Made on first use and made again once shut down. A cached pool reuses idle threads and
        // adds new ones as tasks arrive, with no upper bound.
        if (sExecutor == null || sExecutor.isShutdown()) {
            sExecutor = Executors.newCachedThreadPool(new app.thread.NamedThreadFactory("MainApp", true));
        }
        return sExecutor;
    }

    public static void runBackground(Context context, Runnable runnable) {
        if (runnable != null) {
            // A null runnable is ignored; otherwise it runs on a pool thread.
            getExecutor(context).execute(runnable);
        }
    }

    /**
     * Same as runBackground.
     */
    public static void K(Context context, Runnable runnable) {
        runBackground(context, runnable);
    }

    /**
     * Posts to the main thread, so the runnable runs after the current pass.
     */
    public static void runOnUi(Context context, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Made on first use on the main looper, so the runnable runs on the UI thread whoever
        // calls.
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(runnable);
    }

    public static Locale getLocale() {
        // sLocale overrides the device default, which is read at each call while sLocale is null.
        return sLocale != null ? sLocale : Locale.getDefault();
    }

    public static MainWebDestroy getWebDestroy(Context context) {
        MainApp app = getApp(context);
        if (app == null) {
            return null;
        }
        // One per application, made on first ask; null only when no app is found.
        if (app.webDestroy == null) {
            app.webDestroy = new MainWebDestroy();
        }
        return app.webDestroy;
    }

    public static int dp(Resources res, float value) {
        // Rounds to the nearest pixel: at density 2.75, 1dp gives 2.75 and so 3px, and 16dp gives
        // 44px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, res.getDisplayMetrics()));
    }

    /**
     * Sets the shared sizes from the screen density.
     */
    public static void initResources(Context context, Resources res) {
        if (res == null) {
            // Without resources every size keeps its previous value.
            return;
        }
        // Many fields are aliases of one computed value, so within this method they change
        // together.
        dp1 = dp(res, 1);
        dpSize = dp1;
        lineSize = dp1;
        lineWidth = dp1;
        progressWidth = dp(res, 3);
        coverWidth = progressWidth;
        padTiny = dp(res, 2);
        linePad = padTiny;
        p5 = dp(res, 5);
        // The float fields take the int pixel values, which are already rounded.
        lineGap = p5;
        lineSpacing = dp(res, 4);
        guideLineSpacing = lineSpacing;
        padSmall = dp(res, 4);
        SMALL_MARGIN = padSmall;
        padExtra = dp(res, 8);
        p8 = dp(res, 8);
        padMain = p8;
        padTop = p8;
        padBottom = p8;
        padCheck = p8;
        cornerSize = p8;
        roundRadius = p8;
        pressRadius = p8;
        iconGap = p8;
        itemGap = p8;
        menuElevation = p8;
        anchorOffset = p8;
        touchGap = p8;
        unitSize = p8;
        frameUnit = p8;
        p10 = dp(res, 10);
        padSize = p10;
        padCheckText = p10;
        padMedium = dp(res, 12);
        PADDING_INNER = padMedium;
        verticalPadding = padMedium;
        itemMargin = padMedium;
        iconMargin = padMedium;
        p16 = dp(res, 16);
        sidePadding = p16;
        MARGIN = p16;
        padding = p16;
        gapSize = p16;
        edgeMargin = p16;
        edgePadding = p16;
        edgeTop = p16;
        sideMargin = p16;
        listPadding = p16;
        innerPadding = p16;
        itemPadding = p16;
        dialogPad = p16;
        padGuide = p16;
        padGuideText = p16;
        fadeMargin = p16;
        areaMargin = p16;
        iconTop = p16;
        scrollPad = p16;
        padLarge = dp(res, 20);
        PADDING_OUTER = padLarge;
        roundSize = padLarge;
        p24 = dp(res, 24);
        ICON_SIZE = p24;
        buttonPad = p24;
        progressSize = p24;
        swipeMinDist = p24;
        p32 = dp(res, 32);
        iconWidth = dp(res, 40);
        iconSize = dp(res, 40);
        coverSize = dp(res, 40);
        itemIconSize = dp(res, 40);
        edgeSize = dp(res, 40);
        fltSize = dp(res, 48);
        buttonSize = dp(res, 48);
        buttonWidth = dp(res, 48);
        naviSize = dp(res, 48);
        viewSize = dp(res, 48);
        lineHeight = dp(res, 48);
        footerHeight = dp(res, 48);
        menuHeight = dp(res, 48);
        barHeight = dp(res, 56);
        headerHeight = barHeight;
        itemHeight = barHeight;
        rowHeight = barHeight;
        largeItemHeight = dp(res, 72);
        flingSize = dp(res, 100);
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // status_bar_height is looked up among the system's resources, and the result is 0 when
        // the id is not found.
        topInset = id > 0 ? res.getDimensionPixelSize(id) : 0;
        // The display's pixel size at the time of this call.
        screenWidth = res.getDisplayMetrics().widthPixels;
        screenHeight = res.getDisplayMetrics().heightPixels;
    }

    public static void initTheme(Context context) {
        if (context == null) {
            return;
        }
        // isDarkRes is asked twice: with true for the UI flags and with false for darkWeb.
        nightMode = MainUtil.isDarkRes(context.getResources(), true);
        darkUi = nightMode;
        darkWeb = MainUtil.isDarkRes(context.getResources(), false);
        popupDark = nightMode;
        // Icon and press colors follow nightMode, and each is copied into its alias.
        iconColor = nightMode ? COLOR_ICON_DARK : COLOR_ICON;
        iconNormal = iconColor;
        iconPressColor = nightMode ? COLOR_PRESS_DARK : COLOR_PRESS;
        iconPressed = iconPressColor;
    }

    public static void loadPrefs(Context context) {
        if (context != null) {
            com.mycompany.app.pref.PrefSet.loadAll(context);
        }
    }

    public static void loadValues(Context context) {
        // The locale is set first, then the theme.
        MainUtil.initLocale(context);
        initTheme(context);
    }

    /*--------------------------
        ads
    --------------------------*/
    public static boolean isAdFree(Context context) {
        return adFree;
    }

    public static boolean isAdEnabled(Context context) {
        MainApp app = getApp(context);
        // Needs the app, a finished ad init and no ad-free flag, while canShowAd checks only the
        // ad-free flag.
        return app != null && app.mAdInit && !isAdFree(context);
    }

    public static boolean canShowAd(Context context) {
        return !isAdFree(context);
    }

    public static boolean canLoadAd(Context context) {
        return isAdEnabled(context);
    }

    /**
     * Holds a native ad view for the slot and tells the listener it started; null while ads are
     * off. Filling it is the ad service's part.
     */
    public static MyAdNative loadNativeAd(android.app.Activity activity, int slot, AdLocalListener listener) {
        MainApp app = getApp(activity);
        // There is no ad while ads are off, or for a slot outside the array.
        if (app == null || !isAdEnabled(activity) || slot < 0 || slot >= app.nativeAds.length) {
            return null;
        }
        MyAdNative ad = new MyAdNative(activity);
        // A new ad replaces whatever the slot held.
        app.nativeAds[slot] = ad;
        if (listener != null) {
            listener.onAdStart(ad);
        }
        return ad;
    }

    public static void closeNativeAd(Context context, int slot) {
        // Same as releaseAd.
        releaseAd(context, slot);
    }

    public static void releaseAd(Context context, int slot) {
        MainApp app = getApp(context);
        if (app != null && slot >= 0 && slot < app.nativeAds.length) {
            // Only drops the reference held in the slot.
            app.nativeAds[slot] = null;
        }
    }

    /*--------------------------
        downloads
    --------------------------*/
    /**
     * Queues the download for the download service and starts the service.
     */
    public void startDownload(String url, String referer, MainUri.UriItem item, boolean silent) {
        // Cookie, MIME type and user agent go into the queue as null.
        startDownload(url, referer, null, null, null, item, silent);
    }

    /**
     * With the request's cookie, MIME type and user agent, which the download keeps.
     */
    public void startDownload(String url, String referer, String cookie, String mimeType, String userAgent,
                              MainUri.UriItem item, boolean silent) {
        // A null url is dropped with no effect.
        if (url == null) {
            return;
        }
        // The entry is added under the list's own lock.
        synchronized (pendingDowns) {
            pendingDowns.add(new Object[] {url, referer, item, silent, cookie, mimeType, userAgent});
        }
        // downStarted is set before the service start is tried, and it stays set if the start
        // fails.
        downStarted = true;
        // The service is started on every call with no extras in the intent; the work sits in
        // pendingDowns.
        startDownService();
    }

    /**
     * Queues the download under the title given.
     */
    public void addDownload(String url, String title, MainUri.UriItem item, boolean silent) {
        if (item == null) {
            // A null item becomes a new one so the title has a place to go.
            item = new MainUri.UriItem();
        }
        // The title only fills an empty name, so a name already set wins.
        if (TextUtils.isEmpty(item.name)) {
            item.name = title;
        }
        startDownload(url, item.referer, item, silent);
    }

    public void retryDown(long id) {
        // The id and action code 2 are left in fields, not in the intent, and a later call
        // overwrites them.
        pendingId = id;
        pendingAction = 2;
        startDownService();
    }

    public void startDownService() {
        Intent intent = new Intent();
        // Explicit intent by class name within this package.
        intent.setClassName(this, "com.mycompany.app.main.MainDownSvc");
        try {
            // startService can throw, for example when the app is in the background. The queued
            // work then stays in pendingDowns and serviceStarting is cleared.
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            serviceStarting = false;
        }
    }
}
