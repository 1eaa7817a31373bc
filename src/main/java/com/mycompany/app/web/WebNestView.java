package com.mycompany.app.web;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.mycompany.app.db.book.DbTabState;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickControl;
import com.mycompany.app.quick.QuickView;

public class WebNestView extends WebView {
    // the page's media (WebViewActivity.addMediaUrl): mediaList the videos the download dialog offers
    // (WebViewActivity.FaceItem) and downList their addresses, found on mediaPage; downVideo the one the video button
    // takes, or a site's marker ("face_dummy", ...) when the page's script finds it; downNoti while the notice shows
    public java.util.List mediaList;
    public java.util.List<String> downList;
    public String mediaPage, downVideo;
    public boolean downNoti;

    public java.util.List getPubList() {
        return mediaList;
    }

    public java.util.List<String> getDownList() {
        return downList;
    }

    public String getDownVideo() {
        return downVideo;
    }

    public void setDownNoti(boolean shown) {
        downNoti = shown;
    }

    /** A poster image must be loadable by address: page-only (blob:, data:) images give none. */
    public String toPosterUrl(String url) {
        return android.webkit.URLUtil.isNetworkUrl(url) ? url : null;
    }

    // the search panel lies over the page (WebViewQuickSearchStartRunnable): the page takes no focus meanwhile
    public boolean quickSearchOn;

    public void setQuickSearch(boolean on) {
        quickSearchOn = on;
        setFocusable(!on);
        setFocusableInTouchMode(!on);
    }

    // page steps of WebViewActivity's page client: the ad check of a finished page, the visit kept in the
    // recent list, the error view of the page
    public void checkAds(String url, String host, boolean force) {
        adsChecked = true;
        pendingCheckDoc = true;
        pendingDocFlag = force || adsChanged;
        updateBackPage(url, host, force || adsChanged);
    }

    public void addHistory(String url, String title, boolean trim) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        android.database.sqlite.SQLiteDatabase db = com.mycompany.app.db.book.DbBookRecent.getInstance(getContext()).getWritableDatabase();
        String secret = com.mycompany.app.pref.PrefSync.mSecretMode ? "1" : "0";
        com.mycompany.app.db.DbUtil.delete(db, "DbBookRecent_table", "_secret=? AND _path=?", new String[]{secret, url});
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("_secret", Integer.parseInt(secret));
        values.put("_path", url);
        values.put("_title", TextUtils.isEmpty(title) ? url : title);
        values.put("_time", System.currentTimeMillis());
        db.insert("DbBookRecent_table", null, values);
        if (trim) {
            com.mycompany.app.db.book.DbBookRecent.removeExtra(getContext(), secret.equals("1"));
        }
        // the search panel reads the recent pages again (WebViewQuickSearchLoadRunnable)
        com.mycompany.app.data.book.DataBookRecent.getInstance(getContext()).changed = true;
    }

    public void setPageError(WebCrashView view) {
        if (crashView != null && crashView != view) {
            removeView(crashView);
        }
        crashView = view;
        if (view != null && view.getParent() == null) {
            addView(view, new android.view.ViewGroup.LayoutParams(-1, -1));
        }
    }


    // the page flag when its tab thumbnail was drawn ($242)
    public int pageFlag, thumbFlag;

    // page state set by the page client (WebViewActivity$116 and its posted $116$1, $116$2, $116$3)
    public void setPageLoadState(String url, String host, boolean done) {
        pageLoaded = done;
    }

    // the tab frame holding the view (hidden once its page is done while left INVISIBLE)
    public WebNestFrame getBackFrame() {
        return getParent() instanceof WebNestFrame ? (WebNestFrame) getParent() : null;
    }

    // moves the page's history to entry index; with check only where the history reaches
    public void goBackTo(boolean check, int index, Object item) {
        int steps = index - getBackIndex();
        if (steps != 0 && (!check || canGoBackOrForward(steps))) {
            goBackOrForward(steps);
        }
    }

    // the clean-up request of the page, taken by the pass (WebNestView$24, $24$1$1) started here unless one runs;
    // the address of the last request tells the pass whether the page came again
    public String cleanUrl;

    public void updateBackPage(String url, String host, boolean force) {
        pendingUrl = url;
        pendingHost = host;
        pendingDomain = MainUtil.getDomain(url);
        pendingForce = force;
        pendingLoadedUrl = cleanUrl;
        cleanUrl = url;
        if (!isCleaning && mainHandler != null && !TextUtils.isEmpty(url)) {
            isCleaning = true;
            mainHandler.post(new WebNestView$24(this));
        }
    }

    public WebClean getWebClean() {
        return getContext() instanceof WebViewActivity ? ((WebViewActivity) getContext()).webClean : null;
    }

    // the page's HTML is read once per address (the fragment aside)
    public String getDocKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int index = url.indexOf('#');
        return index < 0 ? url : url.substring(0, index);
    }

    public void setDocChecked(String url) {
        lastDocKey = getDocKey(url);
    }

    public WebNestView(com.mycompany.app.main.MainActivity activity) {
        super(activity);
        mainHandler = new Handler(Looper.getMainLooper());
        setNestedScrollingEnabled(true);
    }

    // the page's height and the view's, for the scroll bar ($89)
    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        contentHeight = computeVerticalScrollRange();
        viewHeight = getHeight();
        super.onScrollChanged(x, y, oldX, oldY);
    }

    // a drag goes first to the coordinator around the page (nested scrolling), so the app bar scrolls away and
    // back with it; the view moves with the bar, so the touch is shifted by what the bar took
    public int mNestLastY, mNestShift;
    public final int[] mNestConsumed = new int[2];
    public final int[] mNestOffset = new int[2];

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        android.view.MotionEvent event = android.view.MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            mNestShift = 0;
        }
        int y = (int) event.getY();
        event.offsetLocation(0, mNestShift);
        boolean result;
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            mNestLastY = y;
            startNestedScroll(android.view.View.SCROLL_AXIS_VERTICAL);
            result = super.onTouchEvent(event);
        } else if (action == android.view.MotionEvent.ACTION_MOVE) {
            int dy = mNestLastY - y;
            mNestLastY = y;
            if (dispatchNestedPreScroll(0, dy, mNestConsumed, mNestOffset)) {
                mNestLastY -= mNestOffset[1];
                event.offsetLocation(0, -mNestOffset[1]);
                mNestShift += mNestOffset[1];
            }
            result = super.onTouchEvent(event);
        } else {
            result = super.onTouchEvent(event);
            stopNestedScroll();
        }
        event.recycle();
        return result;
    }

    public interface WebViewListener {
        void onProgress(int progress);

        void openSetting(int index);

        boolean onPullMove(float x, float y, int action);

        boolean canPull();

        void onContentChanged(int height);

        void onLoadUrl(String url);

        void onPageDone();

        void openAdvanced();

        default void onCleanCount(int count) {
        }

        default boolean isTouchEnabled() {
            return false;
        }

        default boolean onTouchAt(float x, float y, int id) {
            return false;
        }
    }

    public interface WebBundleListener {
        default void onSaved() {
        }

        default void onBundleDone() {
        }
    }

    public interface WebAnimListener {
        void onAnimationStep(int step, boolean done);
    }

    // the activity's side of the quick page (WebViewActivity$198)
    public interface WebQuickListener {
        boolean isQuickModeActive();

        boolean isPageLoadingBlocked();

        void onQuickItemOpen(com.mycompany.app.quick.QuickAdapter.QuickItem item, boolean z);

        boolean hasNewsPanel();

        void onQuickItemMenu(com.mycompany.app.quick.QuickAdapter.QuickItem item);

        com.mycompany.app.view.MyWebBody getWebBody();

        int getQuickPosition();

        void onQuickControlToggle(boolean z);

        void onQuickNewsRefresh();

        void onQuickScrollUp();

        void onQuickScrollDown();

        void onQuickItemEdit(com.mycompany.app.quick.QuickAdapter.QuickItem item);

        void onNewsListShow(java.util.List list);

        void onQuickItemSelect(com.mycompany.app.quick.QuickAdapter.QuickItem item, int i);

        void onQuickItemAction(int i, int viewId, int color, String str, int i3);

        boolean isBackAllowed();

        void onQuickViewOpen();

        void showQuickMenu(android.view.View view);

        void onQuickAddResult(int i, String str);

        void onQuickHide();

        void onQuickSearchClose();

        void onQuickRefresh();

        boolean hasNewsLoaded();

        void loadGoogleNews();
    }

    // download keys (DialogDownUrl.getDownKey) of the page's downloads begun and failed
    public final java.util.ArrayList<String> mDownloaded = new java.util.ArrayList<>();
    public final java.util.ArrayList<String> mDownFail = new java.util.ArrayList<>();

    public java.util.List<String> getDownloaded() {
        return mDownloaded;
    }

    public java.util.List<String> getDownFail() {
        return mDownFail;
    }

    public Handler mainHandler;
    public WebViewListener listener;
    public QuickView.QuickViewListener quickListener;
    public WebQuickListener webQuickListener;
    public WebAnimListener animListener;
    public QuickControl quickControl;
    public boolean mReleased;
    public boolean mSecure;
    public boolean isShortcut;
    public boolean preloaded;
    public boolean pageLoaded;
    public boolean touchLocked;
    public boolean adsChecked, adsChanged;

    // the page's adult state changed: the ad check that follows runs as forced
    public void setAdsChanged(boolean changed) {
        adsChanged = changed;
    }
    public boolean downFound;
    public boolean mediaChecked;
    public boolean mediaFound;
    public boolean deskMode;
    public boolean webLoading;
    public String backUrl;
    public int initDelay;
    public int initStartOff;
    public int contentHeight;
    public int viewHeight;
    public int scrollState;
    public float scrollOffset;
    public WebCrashView crashView;

    public boolean quickEnabled;
    public QuickView quickView;
    public QuickView pendingQuickView;

    public boolean sslErrorShown;
    public WebSslView sslView;
    public SslErrorHandler sslHandler;
    public SslError sslError;
    public SslErrorHandler pendingSslHandler;
    public SslError pendingSslError;

    // the page clean-up request taken by WebNestView$24$1$1
    public boolean isCleaning;
    public boolean pendingForce;
    public String pendingUrl;
    public String pendingDomain;
    public String pendingHost;
    public boolean pendingCheckDoc;
    public boolean pendingDocFlag;
    public String pendingLoadedUrl;
    public String lastDocKey;
    public String checkHtmlUrl;
    public String checkHtmlHost;
    public boolean checkHtmlFlag;

    public boolean pendingDraw;
    public boolean pendingLayout;
    public Object sourceValue;
    public Object convertedValue;

    public boolean isSaving;
    public WebNestFrame saveFrame;
    public long saveId;
    public String saveTitle;
    public Bundle saveBundle;
    public WebBundleListener saveListener;

    public static void evaluateScript(WebNestView view, String script, ValueCallback<String> callback) {
        if (view == null || view.mReleased || TextUtils.isEmpty(script)) {
            return;
        }
        view.evaluateJavascript(script, callback);
    }

    // a script handed over from another thread runs on the main one, unless the view is released by then
    public void postScript(String script, ValueCallback<String> callback) {
        if (mainHandler != null) {
            mainHandler.post(new WebNestView$4(this, script, callback));
        }
    }

    public boolean isReleased() {
        return mReleased;
    }

    public boolean isTouchBusy() {
        return touchLocked;
    }

    public void pauseView() {
        onPause();
    }

    public int getScrollTop() {
        return getScrollY();
    }

    public void setScrollPos(int x, int y, boolean pending) {
        scrollTo(x, y);
        if (pending) {
            pendingDraw = true;
            post(new WebNestView$35(this));
        }
    }

    public void applyPending() {
        requestLayout();
    }

    public void setEnableJs(boolean enable) {
        getSettings().setJavaScriptEnabled(enable);
    }

    // the cookie settings of the cookie dialog, for this view and the app's cookie store
    public void setViewCookie(android.content.Context context) {
        android.webkit.CookieManager manager = android.webkit.CookieManager.getInstance();
        manager.setAcceptCookie(com.mycompany.app.pref.PrefWeb.cookieAccept);
        manager.setAcceptThirdPartyCookies(this, com.mycompany.app.pref.PrefWeb.cookieAccept
                && com.mycompany.app.pref.PrefWeb.cookieThird);
    }

    public void setHideImage(boolean hide) {
        getSettings().setLoadsImagesAutomatically(!hide);
        getSettings().setBlockNetworkImage(hide);
    }

    public void setBackUrl(String url) {
        backUrl = url;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getBackHost() {
        return TextUtils.isEmpty(backUrl) ? null : android.net.Uri.parse(backUrl).getHost();
    }

    // the index of the view's tab in the activity's tab list (the tab whose frame holds it), -1 when none
    public int getBackIndex() {
        WebNestFrame frame = getBackFrame();
        if (frame == null || !(getContext() instanceof WebViewActivity)) {
            return -1;
        }
        java.util.ArrayList<WebTabAdapter.WebTabItem> list = ((WebViewActivity) getContext()).tabList;
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).frame == frame) {
                return i;
            }
        }
        return -1;
    }

    // the key of the page's icon in the icon cache (WebViewActivity.setTabIcon)
    public String favicon;

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public void setWebLoading(boolean loading) {
        webLoading = loading;
    }

    public void setNightMode(boolean night) {
        getSettings().setForceDark(night ? android.webkit.WebSettings.FORCE_DARK_ON : android.webkit.WebSettings.FORCE_DARK_OFF);
    }

    // forced darkening darkens every page, else a dark theme darkens only pages without their own; algorithmic
    // darkening lets the view darken a page that asks for it
    public void applyDarkSetting(boolean force, boolean algo) {
        if (force) {
            getSettings().setForceDark(android.webkit.WebSettings.FORCE_DARK_ON);
        }
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            getSettings().setAlgorithmicDarkeningAllowed(algo || force);
        }
    }

    public void setInitValues(int delay, int startOff) {
        initDelay = delay;
        initStartOff = startOff;
    }

    public void setDeskMode(boolean desk) {
        deskMode = desk;
        if (desk) {
            MainUtil.setAgentString(getSettings(), MainUtil.getDeskAgent(getContext()));
        }
    }

    public boolean getDeskMode() {
        return deskMode;
    }

    public void setUserAgent(Context context, int agent, String extra) {
        if (TextUtils.isEmpty(extra)) {
            extra = agent > 0 && agent < MainUtil.USER_AGENTS.length ? MainUtil.USER_AGENTS[agent]
                    : android.webkit.WebSettings.getDefaultUserAgent(context);
        }
        MainUtil.setAgentString(getSettings(), extra);
    }

    // the address a new tab's view loads for url, against its page's address when resolve is set
    public String getLoadUrl(String url, boolean resolve) {
        return resolve ? resolveUrl(url) : url;
    }

    // the address and title a new tab shows before its page starts
    public String infoTitle;

    public void setPageInfo(String url, String title) {
        backUrl = url;
        infoTitle = title;
    }

    public String resolveUrl(String url) {
        return MainUtil.resolveUrl(url, getUrl());
    }

    // a page loaded again after a download: the page shown now is reloaded, any other is loaded
    public void loadUrl(String url, boolean reload) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (reload && url.equals(getUrl())) {
            reload();
        } else {
            loadUrl(url);
        }
    }

    // the page at url, shown from copyUrl (its saved copy) when one is given
    public void loadPage(String url, String copyUrl) {
        loadUrl(TextUtils.isEmpty(copyUrl) ? url : copyUrl);
    }

    // an address that could not be fetched: the error view over the page keeps it to load again
    public void showLoadError(String url) {
        setPageError(new WebCrashView(getContext(), url));
    }

    public void reloadUrl(String url) {
        if (crashView != null) {
            removeView(crashView);
            crashView = null;
        }
        if (TextUtils.isEmpty(url)) {
            reload();
        } else {
            loadUrl(url);
        }
    }

    public void setQuickControl(QuickControl control) {
        quickControl = control;
    }

    public void updateQuick(boolean enabled) {
        quickEnabled = enabled;
        if (!enabled) {
            removeQuickView();
        } else if (mainHandler != null) {
            mainHandler.post(new WebNestView$5(this));
        }
    }

    public void removeQuickView() {
        pendingQuickView = null;
        if (quickView != null) {
            quickView.listener = null;
            removeView(quickView);
            quickView = null;
        }
    }

    // the news of the quick page: the list kept from the last load is shown while a new one loads
    public void setNewsPrepared(java.util.List list) {
        if (quickView != null && quickView.quickAdapter != null) {
            quickView.quickAdapter.setNews(list, true);
            quickView.updateNews();
        }
    }

    public void setNewsProgress(int progress) {
        if (quickView != null) {
            quickView.setNewsProgress(progress);
        }
    }

    // the news titles put into the app's language (MainTransNews) are shown from the first visible row on
    public void setTransLoaded(boolean finished) {
        if (quickView != null) {
            quickView.updateView();
        }
    }

    public int getTransPos() {
        return quickView == null ? 0 : quickView.getNewsPosition();
    }

    public void showSslError(SslErrorHandler handler, SslError error) {
        sslErrorShown = true;
        if (sslHandler != null && sslHandler != handler) {
            sslHandler.cancel();
        }
        sslHandler = handler;
        sslError = error;
        if (sslView != null) {
            sslView.setError(error);
        }
    }

    public void removeSslView() {
        sslErrorShown = false;
        sslHandler = null;
        sslError = null;
        if (sslView != null) {
            removeView(sslView);
            sslView = null;
        }
    }

    public void saveBundle(WebNestFrame frame, long id, String title, WebBundleListener bundleListener) {
        if (mReleased || mainHandler == null) {
            return;
        }
        Bundle bundle = new Bundle();
        saveState(bundle);
        saveFrame = frame;
        saveId = id;
        saveTitle = title;
        saveBundle = bundle;
        saveListener = bundleListener;
        isSaving = true;
        mainHandler.post(new WebNestView$33(this));
    }

    public void restoreBundle(WebNestFrame frame, long id, Bundle state, WebBundleListener bundleListener) {
        Bundle bundle = state != null ? state : DbTabState.load(getContext(), id);
        if (bundle != null && !mReleased) {
            restoreState(bundle);
        }
        if (bundleListener != null) {
            bundleListener.onBundleDone();
        }
    }

    @Override
    public void destroy() {
        mReleased = true;
        removeQuickView();
        removeSslView();
        super.destroy();
    }
}
