/*
 * Last link of the full-screen chain. It updates the web layout after both window-flag links have
 * run, then clears layoutBusy.
 */
package com.mycompany.app.web;

class WebViewActivity$165$1$1 implements Runnable {
    public final WebViewActivity$165$1 parent;

    public WebViewActivity$165$1$1(WebViewActivity$165$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.parent.activity.updateWebLayout();
        this.parent.parent.activity.layoutBusy = false;
    }
}
