/*
 * Once the tab view is ready, opens the tab dialog by calling openTabDialog with 2 and true.
 */
package com.mycompany.app.web;

class WebViewActivity$527 implements WebViewActivity.TabViewListener {
    public final WebViewActivity activity;

    public WebViewActivity$527(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onTabViewReady() {
        this.activity.openTabDialog(2, true);
    }
}
