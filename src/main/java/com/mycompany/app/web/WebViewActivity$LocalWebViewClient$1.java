package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

/**
 * Runs when a page finishes. It updates page state, checks ads unless skipped or ad blocking is
 * off, clears the screen-on setting, and resets the refresh and stopped states.
 */
class WebViewActivity$LocalWebViewClient$1 implements Runnable {
    public final WebViewActivity.LocalWebViewClient webClient;
    public WebViewActivity$LocalWebViewClient$1(WebViewActivity.LocalWebViewClient client) { this.webClient = client; }
    @Override
    public final void run() {
        webClient.this$0.finishLoad();
        WebViewActivity.updatePageState(webClient.this$0);
        if (!webClient.this$0.adsSkip && PrefWeb.adBlock) {
            if (webClient.this$0.webView != null) {
                webClient.this$0.webView.checkAds(webClient.this$0.pageUrl, webClient.this$0.pageHost, false);
            }
        }
        MainUtil.setScreenOn(webClient.this$0.appContext, false);
        webClient.this$0.setRefresh(false);
        webClient.this$0.setStopped(false);
    }
}
