/*
 * Hands the thumbnail store step, WebViewActivity$243$1, to the activity's runBackground;
 * WebViewActivity$242 posts this after a successful draw.
 */
package com.mycompany.app.web;

class WebViewActivity$243 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$243(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runBackground(new WebViewActivity$243$1(this));
    }
}
