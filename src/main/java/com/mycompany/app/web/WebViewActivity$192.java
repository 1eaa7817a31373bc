/*
 * Creates the floating download view inside contentFrame on first use, hidden with visibility 8
 * (View.GONE), and sets WebViewActivity$192$1 as its listener. Later runs call showView on the
 * existing view. It needs both contentFrame and mainHolder, and initView runs before the listener
 * is set and the view is added.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.wview.WebDownView;

class WebViewActivity$192 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$192(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.activity.contentFrame == null || this.activity.mainHolder == null) {
            return;
        }
        if (this.activity.downView != null) {
            this.activity.downView.showView();
            return;
        }
        this.activity.iconFlag = 1234;
        try {
            this.activity.downView = new WebDownView(this.activity, true);
            this.activity.downView.initView();
            this.activity.downView.setVisibility(8);
            this.activity.downView.setListener(new WebViewActivity$192$1(this));
            this.activity.contentFrame.addView(this.activity.downView, MainApp.viewSize, MainApp.viewSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
