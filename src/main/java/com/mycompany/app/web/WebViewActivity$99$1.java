/*
 * Limit callback for the load step: when checkTabLimit calls back, removeOldTabs runs first, and
 * only then is the load step posted.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$99$1 implements WebViewActivity.TabLimitListener {
    public final WebViewActivity$99 runner;
    public WebViewActivity$99$1(WebViewActivity$99 activity) { this.runner = activity; }
    @Override
    public final void onTabLimit(boolean upper) {
        WebViewActivity activity = runner.activity;
        activity.removeOldTabs();
        View mainView = activity.mainLayout;
        if (mainView == null) {
            return;
        }
        mainView.post(new WebViewActivity$99$1$1(this));
    }
}
