/*
 * While the rate dialog is open, asks the page for the first video element's playbackRate. The
 * script reports the rate through the bridge method onRateGet and does nothing on a page without a
 * video.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$193 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$193(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.activity.rateDialog == null) {
            return;
        }
        MainUtil.evaluateJs(this.activity.webView, "(function(){var ele=document.querySelector(\"video\");if(ele){android.onRateGet(ele.playbackRate);}})();", true);
    }
}
