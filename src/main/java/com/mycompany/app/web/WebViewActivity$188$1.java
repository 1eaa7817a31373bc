/*
 * Calls WebViewActivity.onCheckDone for the owning activity; WebViewActivity$188 hands this task
 * to runWithCheck.
 */
package com.mycompany.app.web;

class WebViewActivity$188$1 implements Runnable {
    public final WebViewActivity$188 owner;

    public WebViewActivity$188$1(WebViewActivity$188 webViewActivity$188) {
        this.owner = webViewActivity$188;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebViewActivity.onCheckDone(this.owner.activity);
    }
}
