/*
 * Runs initTabs, then posts the tab-done step to the main handler; the follow-up is skipped when
 * mMainHandler is null.
 */
package com.mycompany.app.web;

import android.os.Handler;

class WebViewActivity$2$1 implements Runnable {
    public final WebViewActivity$2 owner;

    public WebViewActivity$2$1(WebViewActivity$2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.initTabs();
        Handler handler = this.owner.activity.mMainHandler;
        if(handler == null) {
            return;
        }
        handler.post(new WebViewActivity$2$1$1(this));
    }
};
