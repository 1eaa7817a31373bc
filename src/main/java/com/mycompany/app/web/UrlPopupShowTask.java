/*
 * Wraps WebViewActivity.onPopupShown for its activity in a Runnable, so the call can be queued and
 * run later.
 */
package com.mycompany.app.web;

class UrlPopupShowTask implements Runnable {
    public final WebViewActivity activity;

    public UrlPopupShowTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WebViewActivity.onPopupShown(activity);
    }
}
