/*
 * Delayed PDF state refresh: it calls updatePdfState with true unless the activity has been closed
 * by then.
 */
package com.mycompany.app.web;

class WebViewActivity$20$1 implements Runnable {
    public final WebViewActivity$20 owner;

    public WebViewActivity$20$1(WebViewActivity$20 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!this.owner.activity.activityClosed) {
            WebViewActivity.updatePdfState(this.owner.activity, true);
        }
    }
};
