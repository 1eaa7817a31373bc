/*
 * Asks checkTabLimit to check the tab count; the chain continues only through the listener passed
 * here, WebViewActivity$99$1.
 */
package com.mycompany.app.web;

class WebViewActivity$99 implements Runnable {
    public final WebViewActivity activity;
    public WebViewActivity$99(WebViewActivity activity) { this.activity = activity; }
    @Override
    public final void run() {
        this.activity.checkTabLimit(new WebViewActivity$99$1(this));
    }
}
