/*
 * Second step of the tab-add chain. When the first step marked the view as new (valid), it sets
 * desk mode and the delay and start-offset values on it and wraps it in a fresh WebNestFrame at
 * 0,0. It then refreshes the frame and views and relays the request through view* fields to
 * WebViewActivity$97.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$96 implements Runnable {
    public final WebViewActivity activity;
    public WebViewActivity$96(WebViewActivity activity) { this.activity = activity; }
    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        WebNestFrame webNest = activity.initFrame;
        String url = activity.initUrl;
        boolean black = activity.initBlack;
        boolean shortcut = activity.initShortcut;
        boolean folder = activity.initFolder;
        boolean search = activity.initSearch;
        boolean strict = activity.initDesk;
        int delay = activity.initDelay;
        int startOff = activity.initStartOff;
        boolean startExtra = activity.initStartExtra;
        boolean reuse = activity.initReuse;
        WebViewActivity.TabAddListener addListener = activity.initListener;
        boolean barColor = activity.initBarColor;
        boolean reload = activity.initReload;
        boolean valid = activity.initValid;
        activity.initFrame = null;
        activity.initUrl = null;
        activity.initListener = null;
        // Skipped for a handed-in frame, whose page view already sits in its own frame.
        if (valid && activity.webView != null) {
            // True only when url is exactly the bundled shortcut page, and the new frame is
            // flagged as shortcut accordingly.
            boolean reuseView = "file:///android_asset/shortcut.html".equals(url);
            activity.webView.setDeskMode(strict);
            activity.webView.setInitValues(delay, startOff);
            activity.webFrame = new WebNestFrame(activity);
            activity.webFrame.setShortcut(reuseView);
            WebNestFrame webNest2 = activity.webFrame;
            WebNestView webView = activity.webView;
            if (webNest2 != null) {
                webNest2.addWebView(webView, 0, 0);
            }
        }
        activity.refreshFrame();
        // webFrame is read again after refreshFrame and may be null, hence the check.
        if (activity.webFrame != null) {
            activity.webFrame.setAddNeed(startExtra);
        }
        activity.refreshViews();
        // delay, startOff, strict and startExtra are not passed on; later steps see only the
        // fields set below.
        activity.viewFrame = webNest;
        activity.viewUrl = url;
        activity.viewBlack = black;
        activity.viewShortcut = shortcut;
        activity.viewFolder = folder;
        activity.viewSearch = search;
        activity.viewReuse = reuse;
        activity.viewListener = addListener;
        activity.viewBarColor = barColor;
        activity.viewReload = reload;
        View mainView = activity.mainLayout;
        if (mainView == null) {
            return;
        }
        mainView.post(new WebViewActivity$97(activity));
    }
}
