/*
 * Takes the pending title URL and name from the activity, clears them so they are used once,
 * builds the title dialog from them and marks title loading finished.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class LoadTitleTask implements Runnable {

    public final WebViewActivity activity;

    public LoadTitleTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = this.activity;
        final String titleUrl = activity.titleUrl;
        final String titleName = activity.titleName;

        // 대기 변수 초기화
        activity.titleUrl = null;
        activity.titleName = null;

        activity.saveDialog = MainUtil.createTitleDialog(activity, titleUrl, titleName);
        activity.titleLoading = false;
    }
}
