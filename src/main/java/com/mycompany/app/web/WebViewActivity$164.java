/*
 * Updates the web layout and then clears layoutBusy, which stays set until the update has run.
 */
package com.mycompany.app.web;

class WebViewActivity$164 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$164(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        this.activity.updateWebLayout();
        this.activity.layoutBusy = false;
    }
}
