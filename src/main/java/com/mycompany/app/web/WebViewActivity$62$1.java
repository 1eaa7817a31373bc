/*
 * Posted after old tabs are removed. It saves the tab state first and then refreshes the tab view
 * with arguments 2 and true.
 */
package com.mycompany.app.web;

class WebViewActivity$62$1 implements Runnable {
    public final WebViewActivity$62 owner;

    public WebViewActivity$62$1(WebViewActivity$62 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebViewActivity activity = owner.activity;
        int code = WebViewActivity.sViewMode;
        activity.saveTabState();
        owner.activity.updateTabView(2, true);
    }
}
