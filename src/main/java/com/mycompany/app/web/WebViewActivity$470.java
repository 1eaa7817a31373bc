/*
 * Builds the quick sub view from the position, size and query that the activity stored in its sub
 * fields, then posts WebViewActivity$472 to attach and show it.
 */
package com.mycompany.app.web;

import com.mycompany.app.quick.QuickSubView;

class WebViewActivity$470 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$470(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        // The stored values are copied into locals, and subPending and subQuery are cleared before
        // the check, so a request is consumed even when a sub view already exists and nothing is
        // built.
        int x = this.activity.subX;
        int y = this.activity.subY;
        int width = this.activity.subWidth;
        int height = this.activity.subHeight;
        String query = this.activity.subQuery;
        this.activity.subPending = false;
        this.activity.subQuery = null;
        if (this.activity.quickSubView == null) {
            this.activity.quickSubView = new QuickSubView(this.activity);
            this.activity.quickSubView.inWebView = true;
            this.activity.quickSubView.activity = this.activity;
            this.activity.quickSubView.listener = new WebViewActivity$471(this.activity);
            this.activity.quickSubView.posX = x;
            this.activity.quickSubView.posY = y;
            this.activity.quickSubView.viewWidth = width;
            this.activity.quickSubView.viewHeight = height;
            this.activity.quickSubView.query = query;
            this.activity.quickSubView.darkMode = this.activity.darkMode;
            this.activity.quickSubView.initView();
            // Attaching happens in a later handler message, after initView has run; without
            // mMainHandler the view is built but never attached.
            if (this.activity.mMainHandler != null) {
                this.activity.mMainHandler.post(new WebViewActivity$472(this.activity));
            }
        }
    }
}
