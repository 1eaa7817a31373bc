/*
 * Starts or prepares the page load for the new tab, then passes search, reuse, listener and reload
 * on through done* fields to WebViewActivity$100.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;

class WebViewActivity$99$1$1 implements Runnable {
    public final WebViewActivity$99$1 parent;
    public WebViewActivity$99$1$1(WebViewActivity$99$1 activity) { this.parent = activity; }
    @Override
    public final void run() {
        WebViewActivity activity = this.parent.runner.activity;
        WebNestFrame webNest = activity.loadFrame;
        String url = activity.loadUrl;
        boolean folder = activity.loadFolder;
        boolean search = activity.loadSearch;
        boolean strict = activity.loadReuse;
        WebViewActivity.TabAddListener addListener = activity.loadListener;
        boolean reuse = activity.loadReload;
        activity.loadFrame = null;
        activity.loadUrl = null;
        activity.loadListener = null;
        // The prepare-only branch runs when no frame was handed in and no spare view was taken in
        // the first step, so the view was newly built. A handed-in frame or a taken spare view
        // goes to startLoad instead.
        if (webNest == null && !reuse) {
            // folder clears the previous page's url, host, title, page data and adult state before
            // the new address is shown.
            if (folder) {
                activity.mPageUrl = null;
                activity.adsSkip = false;
                activity.pageHost = null;
                activity.pageTitle = null;
                activity.pageDone = false;
                activity.setPageData(null);
                activity.adultHost = false;
                activity.adultData = null;
            }
            if (activity.webView != null) {
                String title = activity.nextTitle;
                // nextTitle is used once. When it is null or empty, mPageUrl stands in as the
                // title.
                activity.nextTitle = null;
                if (TextUtils.isEmpty(title)) {
                    title = activity.mPageUrl;
                }
                // The address shown and passed to setPageInfo is what getLoadUrl returns for url
                // with false, not url itself.
                String appTitle = activity.webView.getLoadUrl(url, false);
                activity.updateAddress(appTitle, false, true);
                activity.pageTitle = title;
                activity.webView.setPageInfo(appTitle, title);
            }
        } else {
            // urlLoading is false only for about:blank, so a blank tab still calls startLoad but
            // is not marked as loading.
            activity.urlLoading = !"about:blank".equals(url);
            activity.updateAddress(url, true, true);
            activity.startLoad(true);
        }
        activity.doneSearch = search;
        activity.doneReuse = strict;
        activity.doneListener = addListener;
        activity.doneReload = reuse;
        View mainView = activity.mainLayout;
        if (mainView == null) {
            return;
        }
        mainView.post(new WebViewActivity$100(activity));
    }
}
