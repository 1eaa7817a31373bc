/*
 * Delayed second run of the mySns page script. pageHost is read again because the page may have
 * changed during the one-second wait, and the script runs only if the host still equals the one
 * checked in WebViewActivity$LocalChromeClient$2$1.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$LocalChromeClient$2$1$1 implements Runnable {
    public final WebViewActivity$LocalChromeClient$2$1 parent;
    public WebViewActivity$LocalChromeClient$2$1$1(WebViewActivity$LocalChromeClient$2$1 activity) { this.parent = activity; }
    @Override
    public final void run() {
        String reco = parent.parent.chromeClient.this$0.pageHost;
        if (TextUtils.isEmpty(reco) || !reco.equals("x.com")) {
            return;
        }
        MainUtil.evaluateJs(parent.parent.chromeClient.this$0.webView, "(function(){mySns(document);})();", false);
    }
}
