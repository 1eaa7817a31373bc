/*
 * Hands download preparation to the activity's postUi by wrapping this task in a
 * DownloadPrepareRunnable, which reaches the activity through it.
 */
package com.mycompany.app.web;

class DownloadPrepareTask implements Runnable {
    public final WebViewActivity activity;

    public DownloadPrepareTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.postUi(new DownloadPrepareRunnable(this));
    }
}
