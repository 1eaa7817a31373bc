/*
 * Resets the activity's focusLock to false when run, ending a focus lock set elsewhere.
 */
package com.mycompany.app.web;

class WebViewActivity$248 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$248(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.focusLock = false;
    }
}
