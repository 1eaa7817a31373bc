/*
 * Handles a received title: it may flag the page's host as adult, schedules the delayed mySns
 * script, and runs the ad check.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

import java.util.Locale;

class WebViewActivity$LocalChromeClient$2 implements Runnable {
    public final WebViewActivity.LocalChromeClient chromeClient;
    public WebViewActivity$LocalChromeClient$2(WebViewActivity.LocalChromeClient view) { this.chromeClient = view; }
    @Override
    public final void run() {
        String title = chromeClient.this$0.recvTitle;
        // recvTitle is consumed once, so a later run does not see it again.
        chromeClient.this$0.recvTitle = null;
        boolean change = false;
        // The host is flagged only when it is not flagged already, pageHost is set and does not
        // end with one excluded suffix, and the title contains a fixed keyword. Locale.US keeps
        // the lowercasing the same under every device locale.
        if (!chromeClient.this$0.adultHost && !TextUtils.isEmpty(chromeClient.this$0.pageHost)
                && !chromeClient.this$0.pageHost.endsWith("pornoanne.com")
                && !TextUtils.isEmpty(title) && title.toLowerCase(Locale.US).contains("xhamster")) {
            change = true;
            chromeClient.this$0.adultHost = true;
            chromeClient.this$0.adultData = null;
            // The flagged host and its domain are stored in static MainUtil fields before
            // updateHost is called.
            MainUtil.adultUrl = chromeClient.this$0.pageHost;
            MainUtil.adultDomain = MainUtil.getDomain(MainUtil.adultUrl);
            WebViewActivity.updateHost(chromeClient.this$0);
        }
        if (chromeClient.this$0.snsScript && !change) {
            // With snsScript on and no mMainHandler, the method returns here and the ad check
            // below is skipped too; when the script is posted, the ad check still runs.
            if (chromeClient.this$0.mMainHandler == null) {
                return;
            }
            chromeClient.this$0.mMainHandler.postDelayed(new WebViewActivity$LocalChromeClient$2$1(this), 1000L);
        }
        if (chromeClient.this$0.webView == null) {
            return;
        }
        // A page that was already checked is checked again only after a host change.
        if (!change && chromeClient.this$0.webView.adsChecked) {
            return;
        }
        if (chromeClient.this$0.adsSkip || !PrefWeb.adBlock) {
            return;
        }
        if (change) {
            // setAdsChanged is true only for the duration of this checkAds call.
            chromeClient.this$0.webView.setAdsChanged(true);
            chromeClient.this$0.webView.checkAds(chromeClient.this$0.mPageUrl, chromeClient.this$0.pageHost, false);
            chromeClient.this$0.webView.setAdsChanged(false);
            return;
        }
        chromeClient.this$0.webView.checkAds(chromeClient.this$0.mPageUrl, chromeClient.this$0.pageHost, false);
    }
}
