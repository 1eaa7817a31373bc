/*
 * Wraps the onCheckDone call in WebViewActivity$188$1 and passes it to runWithCheck, so
 * runWithCheck controls whether and when onCheckDone runs.
 */
package com.mycompany.app.web;

class WebViewActivity$188 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$188(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebViewActivity$188$1 task = new WebViewActivity$188$1(this);
        this.activity.runWithCheck(task);
    }
}
