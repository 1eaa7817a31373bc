/*
 * Decides whether the cover capture can go on: with no cover or web view it ends the check. If the
 * page's scroll height changed since the last cover it rebuilds the cover. Otherwise it waits 200
 * ms and starts the scroll capture.
 */
package com.mycompany.app.web;

class CoverCheckTask implements Runnable {

    public final WebViewActivity activity;

    public CoverCheckTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.coverView == null || activity.webView == null) {
            activity.finishCoverCheck();
            return;
        }

        // 스크롤 높이가 달라졌다면 커버 뷰 업데이트
        if (activity.lastScrollRange != activity.webView.computeVerticalScrollRange()) {
            WebViewActivity.updateCover(activity);
            return;
        }

        if (activity.mainLayout == null) {
            return;
        }
        activity.mainLayout.postDelayed(new CoverDelayTask(this), 200);
    }
}
