/*
 * Ad/JS dialog listener that applies the result straight to the current web view.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetAdblock;

class WebViewActivity$569 implements DialogSetAdblock.DialogAdsListener {
    public final WebViewActivity activity;

    public WebViewActivity$569(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onApply(boolean adsApply, boolean jsApply, boolean changeVALUE, boolean userValue, boolean reload, String jsCode) {
        // Without a web view both the JavaScript switch and the reload are skipped.
        if (activity.webView != null) {
            // jsApply reaches the web view only when adsApply is set; reload is checked on its
            // own, so a reload can happen without any JavaScript change.
            if (adsApply) {
                activity.webView.setEnableJs(jsApply);
            }
            if (reload) {
                activity.reloadPage();
            }
        }
    }
}
