/*
 * Runnable that restores the web view's scroll to the activity's stored scrollPosX and scrollPosY,
 * passing true to setScrollPos, and does nothing once webView is null.
 */
package com.mycompany.app.web;

class WebViewActivity$567 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$567(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.webView != null) {
            activity.webView.setScrollPos(activity.scrollPosX, activity.scrollPosY, true);
        }
    }
}
