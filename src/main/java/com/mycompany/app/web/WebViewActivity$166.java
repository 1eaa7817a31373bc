/*
 * Defers WebViewActivity$166$1 through postAction instead of running its preference and status bar
 * updates right away.
 */
package com.mycompany.app.web;

class WebViewActivity$166 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$166(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        this.activity.postAction(new WebViewActivity$166$1(this));
    }
}
