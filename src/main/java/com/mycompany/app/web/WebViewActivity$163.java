/*
 * Delayed end of the bar-mode chain. It resets the app bar and then releases the appBarLocked set
 * by WebViewActivity$162$1$1$1.
 */
package com.mycompany.app.web;

class WebViewActivity$163 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$163(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        WebViewActivity.resetAppBar(this.activity);
        this.activity.appBarLocked = false;
    }
}
