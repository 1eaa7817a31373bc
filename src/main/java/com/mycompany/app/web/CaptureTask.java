/*
 * Records the current capture height limit on the activity, then posts the drawing step to the
 * main layout, so the limit is set before that step reads it.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

/**
 * 웹뷰 이미지 캡쳐
 */
class CaptureTask implements Runnable {

    public final WebViewActivity activity;

    public CaptureTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.captureLimit = MainUtil.getMaxHeight(activity.appContext);
        if (activity.mainLayout == null) {
            return;
        }
        activity.mainLayout.post(new CaptureViewTask(this));
    }
}
