/*
 * Ends a page load: finishLoad and updatePageState run first, then the ad check when it is not
 * skipped and ad blocking is on. Finally, the screen-on flag and the refresh and stopped states
 * are turned off.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$LocalWebViewClient$1 implements Runnable {
    public final WebViewActivity.LocalWebViewClient webClient;
    public WebViewActivity$LocalWebViewClient$1(WebViewActivity.LocalWebViewClient client) { this.webClient = client; }
    @Override
    public final void run() {
        webClient.activity.finishLoad();
        WebViewActivity.updatePageState(webClient.activity);
        if (!webClient.activity.adsSkip && PrefWeb.adBlock) {
            // webView may be null here, so the ad check is guarded.
            if (webClient.activity.webView != null) {
                webClient.activity.webView.checkAds(webClient.activity.mPageUrl, webClient.activity.pageHost, false);
            }
        }
        MainUtil.setScreenOn(webClient.activity.appContext, false);
        webClient.activity.setRefresh(false);
        webClient.activity.setStopped(false);
    }
}
