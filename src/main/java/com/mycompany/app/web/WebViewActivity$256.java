/*
 * Passes the current top and bottom heights to updateHeight when run, so the heights are read at
 * run time, not when posted.
 */
package com.mycompany.app.web;

class WebViewActivity$256 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$256(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateHeight(activity.getTopHeight(), activity.getBottomHeight());
    }
}
