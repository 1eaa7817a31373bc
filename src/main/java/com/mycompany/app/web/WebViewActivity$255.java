/*
 * Refreshes the activity's web view through MainUtil.refreshWebView, then clears refreshLock so
 * another refresh can be requested.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$255 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$255(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainUtil.refreshWebView(activity.webView);
        activity.refreshLock = false;
    }
}
