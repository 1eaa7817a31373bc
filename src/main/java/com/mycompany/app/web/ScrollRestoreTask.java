/*
 * Scrolls the web view back to the activity's stored vertical position, doing nothing when there
 * is no web view or it is already there.
 */
package com.mycompany.app.web;

/**
 * 웹뷰 스크롤 위치 복원
 */
class ScrollRestoreTask implements Runnable {

    public final WebViewActivity activity;

    public ScrollRestoreTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int savedScroll = activity.scrollPosY;
        if (activity.webView != null && savedScroll != activity.webView.getScrollY()) {
            activity.webView.scrollTo(0, savedScroll);
        }
    }
}
