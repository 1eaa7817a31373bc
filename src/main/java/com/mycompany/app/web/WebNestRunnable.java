/*
 * Sets up nesting for the activity's web view and may push the page URL and host to it. It then
 * posts WebNestDelayRunnable, so the resume attempt runs in a later message.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefWeb;

class WebNestRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebNestRunnable(WebViewActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        if (activity.webView == null) {
            return;
        }

        WebViewActivity.initNest(activity);
        // webView is checked again because initNest runs between the first check and this point.
        if (!activity.nestDisabled
                && PrefWeb.nestInfo
                && activity.webView != null) {
            activity.webView.setPageInfo(activity.pageUrl, activity.pageHost, true);
        }

        // Without a main handler no resume is attempted, and webResumed is left unchanged.
        if (activity.mMainHandler == null) {
            return;
        }
        activity.mMainHandler.post(new WebNestDelayRunnable(this));
    }
}
