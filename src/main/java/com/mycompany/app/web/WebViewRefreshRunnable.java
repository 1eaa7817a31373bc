/*
 * Refresh step for the quick page. It reloads the web frame when on the quick page with
 * frameUpdate on, then updates the web view's quick content. Finally it calls scheduleRefresh with
 * true only on the quick page when timerOff is not set.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefZtwo;

class WebViewRefreshRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebViewRefreshRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity activity=this.activity;
        if (activity.quickPage && PrefZtwo.frameUpdate) {
            if (activity.webFrame != null) {
                activity.webFrame.refreshFrame();
            }
        }
        if (activity.webView != null) {
            activity.webView.updateQuick(activity.quickPage);
        }
        activity.scheduleRefresh(activity.quickPage && !PrefZtwo.timerOff);
    }
}
