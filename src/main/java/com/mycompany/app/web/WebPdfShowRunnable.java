/*
 * Applies the activity's current layout value and then refreshes the layout; WebPdfRunnable posts
 * it when auto layout is enabled.
 */
package com.mycompany.app.web;

class WebPdfShowRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebPdfShowRunnable(WebViewActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        WebViewActivity act = activity;
        act.applyLayout(act.getLayoutValue());
        act.refreshLayout();
    }
}
