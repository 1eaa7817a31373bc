/*
 * Applies the hide flags from the saved PrefWeb.fullStatus and PrefWeb.fullNavi settings rather
 * than from the activity's current hideStatusBar and hideNavBar.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$168 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$168(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        this.activity.applyHideFlags(PrefWeb.fullStatus, PrefWeb.fullNavi);
    }
}
