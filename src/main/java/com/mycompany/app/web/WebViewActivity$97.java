/*
 * Third step: runs setupWebView on the current view with 0 as the second argument, then relays the
 * request from the view* fields to the tab* fields for WebViewActivity$98.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$97 implements Runnable {
    public final WebViewActivity activity;
    public WebViewActivity$97(WebViewActivity activity) { this.activity = activity; }
    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        WebNestFrame webNest = activity.viewFrame;
        String url = activity.viewUrl;
        boolean black = activity.viewBlack;
        boolean shortcut = activity.viewShortcut;
        boolean folder = activity.viewFolder;
        boolean search = activity.viewSearch;
        boolean reuse = activity.viewReuse;
        WebViewActivity.TabAddListener addTabListener = activity.viewListener;
        // The bar-color and reload flags arrive under the local names resume and clear and go on
        // unchanged as tabBarColor and tabReload.
        boolean resume = activity.viewBarColor;
        boolean clear = activity.viewReload;
        activity.viewFrame = null;
        activity.viewUrl = null;
        activity.viewListener = null;
        activity.setupWebView(activity.webView, 0);
        activity.tabFrame = webNest;
        activity.tabUrl = url;
        activity.tabBlack = black;
        activity.tabShortcut = shortcut;
        activity.tabFolder = folder;
        activity.tabSearch = search;
        activity.tabReuse = reuse;
        activity.tabListener = addTabListener;
        activity.tabBarColor = resume;
        activity.tabReload = clear;
        View mainView = activity.mainLayout;
        if (mainView == null) {
            return;
        }
        mainView.post(new WebViewActivity$98(activity));
    }
}
