/*
 * Resets the app bar unless both bars are hidden and no overlay is shown; in that case the app bar
 * is left as it is.
 */
package com.mycompany.app.web;

class WebViewActivity$169 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$169(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        if (this.activity.hideStatusBar && this.activity.hideNavBar && this.activity.overlay == null) {
            return;
        }
        WebViewActivity.resetAppBar(this.activity);
    }
}
