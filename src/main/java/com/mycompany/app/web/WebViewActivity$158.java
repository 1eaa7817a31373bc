/*
 * Starts loading the tab view with WebViewActivity$159 as its ready callback, then clears
 * tabLoading without waiting for that callback.
 */
package com.mycompany.app.web;

class WebViewActivity$158 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$158(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        this.activity.loadTabView(new WebViewActivity$159(this.activity));
        this.activity.tabLoading = false;
    }
}
