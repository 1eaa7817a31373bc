/*
 * First step of showing quick search. It puts the web view into quick search and passes
 * WebViewQuickSearchLoadRunnable to runBackground. Nothing happens unless quickSearchStarted is
 * set and a web view exists.
 */
package com.mycompany.app.web;

class WebViewQuickSearchStartRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebViewQuickSearchStartRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 快速搜索
        if (activity.quickSearchStarted && activity.webView != null) {
            activity.webView.setQuickSearch(true);
        } else {
            return;
        }
        activity.runBackground(new WebViewQuickSearchLoadRunnable(activity));
    }
}
