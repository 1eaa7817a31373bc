/*
 * Applies the shared web settings to the current webView through the static applyWebSetting, then
 * posts the attach step; like the other steps, it stops when mainLayout is null.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$98$1 implements Runnable {
    public final WebViewActivity$98 parent;
    public WebViewActivity$98$1(WebViewActivity$98 activity) { this.parent = activity; }
    @Override
    public final void run() {
        WebViewActivity webActivity = this.parent.activity;
        WebViewActivity.applyWebSetting(webActivity.webView);
        View mainView = this.parent.activity.mainLayout;
        if (mainView == null) {
            return;
        }
        mainView.post(new WebViewActivity$98$1$1(this));
    }
}
