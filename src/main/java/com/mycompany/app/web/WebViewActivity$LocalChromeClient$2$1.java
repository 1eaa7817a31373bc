/*
 * Runs the mySns script when snsScript is on, one second after the title step posted it. For one
 * fixed host, a second run is posted a further second later.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$LocalChromeClient$2$1 implements Runnable {
    public final WebViewActivity$LocalChromeClient$2 parent;
    public WebViewActivity$LocalChromeClient$2$1(WebViewActivity$LocalChromeClient$2 activity) { this.parent = activity; }
    @Override
    public final void run() {
        if (parent.chromeClient.this$0.snsScript) {
            MainUtil.evaluateJs(parent.chromeClient.this$0.webView, "(function(){mySns(document);})();", false);
            String reco = parent.chromeClient.this$0.pageHost;
            // The empty check comes first, so equals is never called on a null host.
            if (!TextUtils.isEmpty(reco) && reco.equals("x.com")) {
                // run the script once more after the page settles
                if (parent.chromeClient.this$0.mMainHandler != null) {
                    parent.chromeClient.this$0.mMainHandler.postDelayed(new WebViewActivity$LocalChromeClient$2$1$1(this), 1000L);
                }
                return;
            }
        }
    }
}
