/*
 * Saves the web view's vertical scroll offset, then asks the main layout to capture the web view
 * within the cover height limit; the callback rebuilds the cover when ready.
 */
package com.mycompany.app.web;

import android.view.View;

class ScrollPositionTask implements Runnable {

    public final ScrollCaptureTask parent;

    public ScrollPositionTask(ScrollCaptureTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WebViewActivity activity = parent.parent.parent.activity;
        View webView = activity.webView;
        if (webView == null) {
            return;
        }

        // 스크롤 위치 미리 저장
        activity.savedScrollY = webView.getScrollY();
        activity.mainLayout.captureScreen(
                activity.webView, activity.maxCoverHeight, new ScrollCaptureCallback(this));
    }
}
