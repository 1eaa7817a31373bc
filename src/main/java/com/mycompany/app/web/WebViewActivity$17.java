/*
 * Creates the PayHelper on the first run, from the application context and with a
 * WebViewActivity$17$1 listener, unless the activity is blocked. Later runs keep the existing
 * helper.
 */
package com.mycompany.app.web;

import com.mycompany.app.help.PayHelper;

class WebViewActivity$17 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$17(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        if (!this.activity.isBlocked() && this.activity.payHelper == null) {
            this.activity.payHelper = new PayHelper(this.activity.getApplicationContext(), false, new WebViewActivity$17$1(this));
        }
    }
}
