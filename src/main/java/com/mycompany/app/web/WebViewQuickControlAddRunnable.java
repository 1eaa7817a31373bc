/*
 * Second step of setting up the quick control, posted by WebViewQuickControlRunnable. It adds the
 * new QuickControl to mainLayout at full size (-1 is MATCH_PARENT) and hands it to the web view.
 */
package com.mycompany.app.web;

class WebViewQuickControlAddRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebViewQuickControlAddRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.mainLayout != null
                && activity.quickControl != null && activity.webView != null) {
            activity.mainLayout.addView(activity.quickControl, -1, -1);
            activity.webView.setQuickControl(activity.quickControl);
        }
        //开始取消状态
        activity.quickControlStarting = false;
    }
}
