/*
 * Once the tab view is ready, opens a new tab at getNewTabUrl and passes the outcome to
 * handleTabAdded.
 */
package com.mycompany.app.web;

class WebViewActivity$526 implements WebViewActivity.TabViewListener {
    public final WebViewActivity activity;

    public WebViewActivity$526(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onTabViewReady() {
        // The listener is an inline copy of $525, so the result is handled the same way.
        this.activity.openNewTab(null, WebViewActivity.getNewTabUrl(), true, new WebViewActivity.TabAddListener() {
            @Override
            public void onTabAdded(boolean z) {
                WebViewActivity.handleTabAdded(activity, z);
            }
        });
    }
}
