/*
 * Posted after showLinkMore so the link popup menu closes on a later main-thread turn rather than
 * inside the item callback.
 */
package com.mycompany.app.web;

class WebViewActivity$419$2 implements Runnable {
    public final WebViewActivity$419 owner;

    public WebViewActivity$419$2(WebViewActivity$419 webViewActivity$419) {
        owner = webViewActivity$419;
    }

    @Override
    public final void run() {
        WebViewActivity activity = owner.activity;
        int unused = WebViewActivity.sInitState;
        activity.dismissPopupMenu();
    }
}
