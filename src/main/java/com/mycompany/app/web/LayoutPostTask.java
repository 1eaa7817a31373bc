package com.mycompany.app.web;

/**
 * The one queued layout pass: the page's layout is updated and the next pass may be queued.
 */
class LayoutPostTask implements Runnable {
    public final WebViewActivity activity;

    public LayoutPostTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.layoutPending = false;
        activity.updateWebLayout();
    }
}
