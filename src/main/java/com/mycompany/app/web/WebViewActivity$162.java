/*
 * Starts a chain of posted links that applies hideStatusBar and hideNavBar. It gives keyHelper the
 * new modes and updates the web layout, then posts WebViewActivity$162$1. Each link waits on the
 * layout's queue for the one before it.
 */
package com.mycompany.app.web;

class WebViewActivity$162 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$162(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        if (this.activity.keyHelper != null) {
            this.activity.keyHelper.updateModes(this.activity.hideStatusBar, this.activity.hideNavBar);
        }
        this.activity.updateWebLayout();
        if (this.activity.mainLayout != null) {
            this.activity.mainLayout.post(new WebViewActivity$162$1(this));
        }
    }
}
