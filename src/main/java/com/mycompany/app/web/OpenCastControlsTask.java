/*
 * Resets focus in the activity and then posts the step that opens the cast controls, skipping it
 * when the main layout is gone.
 */
package com.mycompany.app.web;

/**
 * 캐스트 컨트롤러 창 열기
 */
class OpenCastControlsTask implements Runnable {

    public final WebViewActivity activity;

    public OpenCastControlsTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.resetFocus();
        if (activity.mainLayout == null) {
            return;
        }
        activity.mainLayout.post(new CastControlsStartTask(this));
    }
}
