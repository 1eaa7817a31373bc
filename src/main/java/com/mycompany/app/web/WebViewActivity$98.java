/*
 * Fourth step of the tab-add chain: installs the web client on the current webView, then starts
 * the nested steps that apply settings, attach the view and insert the tab, one per posted
 * message.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$98 implements Runnable {
    public final WebViewActivity activity;
    public WebViewActivity$98(WebViewActivity activity) { this.activity = activity; }
    @Override
    public final void run() {
        WebViewActivity webActivity = this.activity;
        webActivity.setupWebClient(webActivity.webView);
        View mainView = activity.mainLayout;
        if (mainView == null) {
            return;
        }
        mainView.post(new WebViewActivity$98$1(this));
    }
}
