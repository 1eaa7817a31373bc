/*
 * Resets the activity's barLock to false when run, ending a bar lock set elsewhere.
 */
package com.mycompany.app.web;

class WebViewActivity$249 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$249(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.barLock = false;
    }
}
