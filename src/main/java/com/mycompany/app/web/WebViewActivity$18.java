package com.mycompany.app.web;

import com.mycompany.app.help.PayHelper;
import com.mycompany.app.main.MainApp;

/**
 * Posted by the purchase answer ($17$1): the app is ad-free only while the purchase is held; the helper is let go.
 */
class WebViewActivity$18 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$18(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PayHelper helper = activity.payHelper;
        if (helper == null) {
            return;
        }
        activity.payHelper = null;
        MainApp.adFree = helper.isPurchased();
        helper.release();
    }
}
