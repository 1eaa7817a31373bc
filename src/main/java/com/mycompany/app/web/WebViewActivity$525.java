/*
 * Forwards a tab-added notification, with its flag unchanged, to the static
 * WebViewActivity.handleTabAdded for the stored activity.
 */
package com.mycompany.app.web;

class WebViewActivity$525 implements WebViewActivity.TabAddListener {
    public final WebViewActivity activity;

    public WebViewActivity$525(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onTabAdded(boolean z) {
        WebViewActivity.handleTabAdded(this.activity, z);
    }
}
