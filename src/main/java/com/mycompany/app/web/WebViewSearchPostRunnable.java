/*
 * Runs on webBody after the recent list is loaded. It turns on search mode and shows the quick
 * search panel, passing quickPage and whether private mode is off. Then it posts
 * WebViewSearchTaskRunnable to the main handler.
 */
package com.mycompany.app.web;

class WebViewSearchPostRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebViewSearchPostRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.quickSearchStarted) {
            return;
        }
        activity.setSearchMode(true);
        if (activity.quickSearch != null) {
            activity.quickSearch.showSearch(true, activity.quickPage, !activity.isPrivateMode());
        }
        if (activity.mMainHandler == null) {
            return;
        }
        activity.mMainHandler.post(new WebViewSearchTaskRunnable(this));
    }
}
