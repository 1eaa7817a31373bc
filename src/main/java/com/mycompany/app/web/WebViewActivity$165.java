/*
 * Starts a chain that applies full-screen mode. MainUtil.setFullScreenOnly runs first with the bar
 * heights and hide settings. WebViewActivity$165$1 is then posted to set the flags, and the layout
 * update comes last.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$165 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$165(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        MainUtil.setFullScreenOnly(this.activity.getWindow(), this.activity.getStatusBarHeight(), this.activity.getNavBarHeight(), this.activity.hideStatusBar, this.activity.hideNavBar);
        if (this.activity.mainLayout != null) {
            this.activity.mainLayout.post(new WebViewActivity$165$1(this));
        }
    }
}
