/*
 * Switches the activity into scroll mode and queues a new capture, so the drawing step takes the
 * scroll path.
 */
package com.mycompany.app.web;

class CoverDelayTask implements Runnable {

    public final CoverCheckTask parent;

    public CoverDelayTask(CoverCheckTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WebViewActivity activity = parent.activity;
        activity.scrollMode = true;
        activity.postRun(new CaptureTask(activity));
    }
}
