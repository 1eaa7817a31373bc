package com.mycompany.app.web;

/**
 * Posted once the tabs of a group chip show: the keyboard goes as for the other popups.
 */
class WebViewActivity$178 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$178(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.tabSubView != null) {
            WebViewActivity.onPopupShown(activity);
        }
    }
}
