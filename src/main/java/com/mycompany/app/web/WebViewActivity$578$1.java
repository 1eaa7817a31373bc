package com.mycompany.app.web;

/**
 * After the page source closed: the window takes the screen's system bar state again.
 */
class WebViewActivity$578$1 implements Runnable {
    public final WebViewActivity$578 owner;

    public WebViewActivity$578$1(WebViewActivity$578 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebViewActivity activity = owner.activity;
        activity.applyHideFlags(activity.hideStatusBar, activity.hideNavBar);
    }
}
