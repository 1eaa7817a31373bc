/*
 * Tab view callback used after the tab list is replaced; it tells the activity that the tabs
 * changed.
 */
package com.mycompany.app.web;

class WebViewActivity$170$1 implements WebViewActivity.TabViewListener {
    public final WebViewActivity$170 parent;

    public WebViewActivity$170$1(WebViewActivity$170 parent) {
        this.parent = parent;
    }

    @Override
    public final void onTabViewReady() {
        this.parent.activity.onTabsChanged();
    }
}
