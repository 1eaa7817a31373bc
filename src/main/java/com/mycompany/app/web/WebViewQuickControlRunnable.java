/*
 * Starts quick control mode with quick state 1. An existing QuickControl is reused and switched to
 * the current quickPage. Otherwise a new control is built and initialised, and
 * WebViewQuickControlAddRunnable is posted to attach it.
 */
package com.mycompany.app.web;

import com.mycompany.app.quick.QuickControl;

class WebViewQuickControlRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebViewQuickControlRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 检查条件
        if (activity.webView == null) {
            // 取消开始状态
            activity.quickControlStarting = false;
            return;
        }
        activity.setQuickState(1, true);
        // When a control is reused, the starting flag is cleared here. For a new control, the add
        // step clears it.
        if (activity.quickControl != null) {
            activity.quickControl.setQuickMode(activity.quickPage);
            activity.webView.setQuickControl(activity.quickControl);
            activity.quickControlStarting = false;
            return;
        }
        activity.quickControl = new QuickControl(activity);
        activity.quickControl.init(activity.quickPage);
        if (activity.mMainHandler == null) {
            return;
        }
        activity.mMainHandler.post(new WebViewQuickControlAddRunnable(activity));
    }
}
