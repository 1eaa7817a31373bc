/*
 * Releases the activity's actionLocked flag when run.
 */
package com.mycompany.app.web;

class WebViewResetRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebViewResetRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.actionLocked = false;
    }
}
