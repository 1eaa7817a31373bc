/*
 * Passes the activity's savedFirst and savedSecond fields to applySaved when run, so the values
 * reapplied are those held at run time.
 */
package com.mycompany.app.web;

class WebViewActivity$240 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$240(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = this.activity;
        activity.applySaved(activity.savedFirst, activity.savedSecond);
    }
}
