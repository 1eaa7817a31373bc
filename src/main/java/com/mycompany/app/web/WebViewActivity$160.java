/*
 * Saves the tab state, then records in canForward whether the web view can go forward, for
 * WebViewActivity$161 posted next. With no web view it only clears navLoading.
 */
package com.mycompany.app.web;

class WebViewActivity$160 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$160(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        this.activity.saveTabState();
        if (this.activity.webView == null) {
            this.activity.navLoading = false;
            return;
        }
        this.activity.canForward = this.activity.webView.canGoForward();
        if (this.activity.mainLayout != null) {
            this.activity.mainLayout.post(new WebViewActivity$161(this.activity));
        }
    }
}
