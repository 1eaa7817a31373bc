/*
 * Resets the activity's pressLock to false when run, ending a press lock set elsewhere.
 */
package com.mycompany.app.web;

class WebViewActivity$24 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$24(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.pressLock = false;
    }
}
