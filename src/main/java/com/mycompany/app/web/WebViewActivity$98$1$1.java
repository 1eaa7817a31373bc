/*
 * Attaches the current webView to the current webFrame at index 0, then posts the runnable that
 * schedules the tab-insert step.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$98$1$1 implements Runnable {
    public final WebViewActivity$98$1 parent;
    public WebViewActivity$98$1$1(WebViewActivity$98$1 activity) { this.parent = activity; }
    @Override
    public final void run() {
        WebViewActivity webActivity = this.parent.parent.activity;
        webActivity.attachWebView(webActivity.webFrame, webActivity.webView, 0);
        // mainLayout is checked only after attaching, so the attach still happens when the chain
        // stops here.
        View mainView = this.parent.parent.activity.mainLayout;
        if (mainView == null) {
            return;
        }
        mainView.post(new WebViewActivity$98$1$1$1(this));
    }
}
