/*
 * Resets the activity's clickLocked to false when run, ending a click lock set elsewhere.
 */
package com.mycompany.app.web;

class WebViewActivity$25 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$25(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.clickLocked = false;
    }
}
