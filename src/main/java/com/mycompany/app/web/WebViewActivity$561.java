/*
 * Handles the dark guide confirm dialog. Apply turns mGuideDark off in memory and in stored
 * preferences, then closes the guide. The action button closes the guide and calls openPlayStore
 * with the system WebView package name. Cancel only closes the guide.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogConfirm;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtri;

class WebViewActivity$561 implements DialogConfirm.DialogConfBtnListener {
    public final WebViewActivity activity;

    public WebViewActivity$561(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean apply) {
        if (apply) {
            PrefZtri.mGuideDark = false;
            PrefSet.putBoolean(17, this.activity.appContext, "mGuideDark", false);
        }
        this.activity.closeGuideDarkDialog();
    }

    @Override
    public final void onAction() {
        this.activity.closeGuideDarkDialog();
        MainUtil.openPlayStore(this.activity, "com.google.android.webview");
    }

    @Override
    public final void onCancel() {
        this.activity.closeGuideDarkDialog();
    }
}
