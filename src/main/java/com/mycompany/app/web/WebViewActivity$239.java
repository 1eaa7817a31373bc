/*
 * Pauses the activity's web view and posts WebViewActivity$239$1 on the main layout one second
 * later to resume it. If the view or the layout is missing, nothing is paused and no resume is
 * queued.
 */
package com.mycompany.app.web;

class WebViewActivity$239 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$239(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = this.activity;
        WebNestView webView = activity.webView;
        if (webView == null || activity.mainLayout == null) {
            return;
        }
        webView.pauseView();
        activity.mainLayout.postDelayed(new WebViewActivity$239$1(this), 1000);
    }
}
