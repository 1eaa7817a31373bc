package com.mycompany.app.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyEditAuto;
import com.mycompany.app.view.MyMainRelative;

import java.net.URLEncoder;

public class WebViewActivity extends MainActivity {
    // download states broadcast by MainDownSvc (ACTION_STATE), taken on the main thread by WebViewActivity$EventReceiver$1
    public Intent downIntent;
    public String eventDomain;
    public EventReceiver eventReceiver;

    public static class EventReceiver extends android.content.BroadcastReceiver {
        public final WebViewActivity this$0;

        public EventReceiver(WebViewActivity activity) {
            this.this$0 = activity;
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent == null || this$0.mainLayout == null
                    || !com.mycompany.app.main.MainDownSvc.ACTION_STATE.equals(intent.getAction())) {
                return;
            }
            this$0.downIntent = intent;
            this$0.mainLayout.post(new WebViewActivity$EventReceiver$1(this));
        }
    }

    public void registerEventReceiver() {
        if (eventReceiver != null) {
            return;
        }
        eventReceiver = new EventReceiver(this);
        androidx.core.content.ContextCompat.registerReceiver(this, eventReceiver,
                new android.content.IntentFilter(com.mycompany.app.main.MainDownSvc.ACTION_STATE),
                androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        if (eventReceiver != null) {
            unregisterReceiver(eventReceiver);
            eventReceiver = null;
        }
        super.onDestroy();
    }

    public void postRun(Runnable runnable) {
        if (mMainHandler != null && runnable != null) {
            mMainHandler.post(runnable);
        }
    }

    // a download's new state: status 3 done, -1234 failed (path is null for status 2, "live" for a live stream)
    public void onDownEvent(long id, int status, String path, String type, int extra) {
        if (status == 3) {
            com.mycompany.app.main.MainUtil.showToast(this, R.string.down_complete);
        } else if (status == -1234) {
            com.mycompany.app.main.MainUtil.showToast(this, R.string.down_fail);
        }
    }

    // address bar: typed text (WebViewActivity$81), tap (WebViewActivity$78)
    public boolean editReady, editEmpty;

    public boolean isBlocked() {
        return isFinishing() || isDestroyed();
    }

    public void setEditEmpty(boolean empty) {
        editEmpty = empty;
    }

    public void refreshEditState() {
        if (editEmpty && editAuto != null) {
            editAuto.applyAutoItem(-1, null);
        }
    }

    // keyboard inset (WebViewActivity$14): the web frame ends above the keyboard
    public int insetHeight;
    public boolean insetShown, insetPending, insetChanging;
    public Runnable insetRunnable = new Runnable() {
        @Override
        public void run() {
            insetPending = true;
            if (insetListener != null) {
                insetListener.onInsetsSettled();
            }
        }
    };

    public boolean isInsetOpened() {
        return insetShown;
    }

    public static void beginInsetChange(WebViewActivity activity) {
        activity.insetChanging = true;
        activity.insetPending = false;
    }

    public void applyInset() {
        if (webFrame == null) {
            return;
        }
        int bottom = insetShown ? insetHeight : 0;
        if (webFrame.getPaddingBottom() != bottom) {
            webFrame.setPadding(webFrame.getPaddingLeft(), webFrame.getPaddingTop(), webFrame.getPaddingRight(), bottom);
        }
    }

    public static void endInsetChange(WebViewActivity activity) {
        activity.insetChanging = false;
    }

    // system bars hidden by the web prefs (WebViewActivity$167 -> $168 -> $165 chain)
    public boolean hideStatusBar, hideNavBar, layoutBusy;
    public View overlay;

    public int getStatusBarHeight() {
        return com.mycompany.app.main.MainUtil.getStatusBarHeight();
    }

    public int getNavBarHeight() {
        android.content.res.Resources res = android.content.res.Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public void applyHideFlags(boolean hideStatus, boolean hideNav) {
        hideStatusBar = hideStatus;
        hideNavBar = hideNav;
        if (layoutBusy || mainLayout == null) {
            return;
        }
        layoutBusy = true;
        mainLayout.post(new WebViewActivity$165(this));
    }

    public void updateWebLayout() {
        if (mainLayout == null) {
            return;
        }
        // the content lies under the bars while any is hidden: pad for the ones still shown
        boolean under = hideStatusBar || hideNavBar;
        mainLayout.setPadding(0, under && !hideStatusBar ? getStatusBarHeight() : 0, 0,
                under && !hideNavBar ? getNavBarHeight() : 0);
    }

    // bars shown again by the system while hidden by the prefs (WebViewActivity$9)
    public boolean systemUiPaused;

    public void hideSystemUi(boolean hide) {
        if (hide && (hideStatusBar || hideNavBar)) {
            applyHideFlags(hideStatusBar, hideNavBar);
        }
    }

    // the activity's night mode, given to the web view (WebViewActivity$90)
    public boolean nightMode;

    public void openImageFile(String path, String userAgent, boolean finish) {
        startActivity(new android.content.Intent().setClassName(this, "com.mycompany.app.image.ImageViewActivity")
                .putExtra("EXTRA_PATH", path));
    }

    /**
     * A video of the page offered by the download dialog: its quality (HD, SD), address, detail.
     */
    public static class FaceItem {
        public String quality;
        public String url;
        public String detail;
        public String name;
        public String path;
        public int extra;
    }

    public java.util.ArrayList<WebTabAdapter.WebTabItem> tabList;
    public com.mycompany.app.dialog.DialogTabMain dialogTabMain;
    public com.mycompany.app.dialog.DialogTabMini dialogTabMini;

    public void closeTabMainDialog() {
        if (dialogTabMain != null) {
            dialogTabMain.dismiss();
            dialogTabMain = null;
        }
    }

    public void closeTabListDialog() {
        if (dialogTabMini != null) {
            dialogTabMini.dismiss();
            dialogTabMini = null;
        }
    }

    public Context appContext;
    public MyMainRelative mainLayout;
    public MyEditAuto editAuto;
    public WebNestFrame webFrame;
    public WebNestView webView;
    public boolean initRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        mainLayout = new MyMainRelative(this);
        editAuto = new MyEditAuto(this);
        editAuto.setId(View.generateViewId());
        editAuto.setSingleLine(true);
        editAuto.setHint(R.string.search_url);
        editAuto.setImeOptions(EditorInfo.IME_ACTION_GO);
        editAuto.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_URI);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        mainLayout.addView(editAuto, params);
        webFrame = new WebNestFrame(this);
        params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.BELOW, editAuto.getId());
        mainLayout.addView(webFrame, params);
        setContentView(mainLayout);
        webView = new WebNestView(this);
        mainLayout.post(new InitTask(this));
        registerEventReceiver();
    }

    public static void startInit(WebViewActivity activity) {
        if (activity.mainLayout == null || activity.initRunning) {
            return;
        }
        activity.initRunning = true;
        activity.mainLayout.post(new LayoutTask(activity));
    }

    public void setWebLayout(WebNestView view, int height) {
        if (view == null) {
            return;
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, height > 0 ? height : -1));
    }

    public void setWebScroll(WebNestView view) {
        if (view == null) {
            return;
        }
        view.setVerticalScrollBarEnabled(true);
        view.setHorizontalScrollBarEnabled(false);
    }

    public static void resetWebView(WebNestView view) {
        if (view == null) {
            return;
        }
        view.stopLoading();
        view.clearHistory();
    }

    public void attachWebView(WebNestFrame frame, WebNestView view, int index) {
        if (frame == null || view == null || view.getParent() == frame) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.addView(view, index, new ViewGroup.LayoutParams(-1, -1));
    }

    public void initLayout() {
        if (editAuto != null) {
            editAuto.setOnEditorActionListener(new WebViewActivity$82(this));
            editAuto.setListener(new WebViewActivity$81(this));
            editAuto.setOnClickListener(new WebViewActivity$78(this));
            editReady = true;
        }
        insetListener = new WebViewActivity$14(this);
        heightListener = new WebViewActivity$167(this);
        setMainInsetView(mainLayout);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new WebViewActivity$9(this));
    }

    public void initContent() {
        if (webView == null) {
            return;
        }
        nightMode = com.mycompany.app.main.MainApp.nightMode;
        if (mainLayout != null) {
            mainLayout.post(new WebViewActivity$90(this));
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public void initWeb() {
        Intent intent = getIntent();
        Uri uri = intent == null ? null : intent.getData();
        if (uri != null) {
            loadUrl(null, uri.toString(), true, null);
        }
    }

    public void loadInput(String input, String referer) {
        if (TextUtils.isEmpty(input)) {
            return;
        }
        if (URLUtil.isNetworkUrl(input) || URLUtil.isFileUrl(input) || URLUtil.isAboutUrl(input)
                || URLUtil.isDataUrl(input) || URLUtil.isJavaScriptUrl(input)) {
            loadUrl(null, input, true, referer);
        } else if (!input.contains(" ") && Patterns.WEB_URL.matcher(input).matches()) {
            loadUrl(null, URLUtil.guessUrl(input), true, referer);
        } else {
            loadSearchUrl(input, referer);
        }
    }

    public void loadSearchUrl(String query, String referer) {
        String engine = TextUtils.isEmpty(PrefZtwo.engineUrl)
                ? MainConst.searchEngineUrls[MainConst.searchEngineOrder[0]] : PrefZtwo.engineUrl;
        try {
            loadUrl(null, engine + URLEncoder.encode(query, "UTF-8"), true, referer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadUrl(WebNestView view, String url, boolean showUrl, String referer) {
        if (view == null) {
            view = webView;
        }
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (showUrl && editAuto != null) {
            editAuto.setText(url);
        }
        if (TextUtils.isEmpty(referer)) {
            view.loadUrl(url);
        } else {
            java.util.Map<String, String> headers = new java.util.HashMap<>();
            headers.put("Referer", referer);
            view.loadUrl(url, headers);
        }
    }
}
