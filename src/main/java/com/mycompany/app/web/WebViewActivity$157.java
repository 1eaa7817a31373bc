/*
 * Third link of the tab-restore chain. It defers its work to WebViewActivity$157$1 through
 * postAction.
 */
package com.mycompany.app.web;

class WebViewActivity$157 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$157(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        this.activity.postAction(new WebViewActivity$157$1(this));
    }
}
