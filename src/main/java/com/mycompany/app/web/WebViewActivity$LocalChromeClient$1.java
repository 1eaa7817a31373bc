/*
 * Redraws the tab bar entry for the current tab: tabIndex is mapped to an adapter position by
 * getPosition before refreshItem, and nothing happens without an adapter.
 */
package com.mycompany.app.web;

class WebViewActivity$LocalChromeClient$1 implements Runnable {
    public final WebViewActivity.LocalChromeClient chromeClient;
    public WebViewActivity$LocalChromeClient$1(WebViewActivity.LocalChromeClient client) { this.chromeClient = client; }
    @Override
    public final void run() {
        if (chromeClient.this$0.tabBarAdapter != null) {
            chromeClient.this$0.tabBarAdapter.refreshItem(chromeClient.this$0.tabBarAdapter.getPosition(chromeClient.this$0.tabIndex));
        }
    }
}
