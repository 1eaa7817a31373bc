/*
 * Runs the pending script stored on the activity, clearing that field first. It then applies the
 * same translation-script rule as ShareFallbackRunnable: add the script when translation is
 * enabled, and remove it unless a language is set.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.data.DataTrans;
import com.mycompany.app.main.MainUtil;

class SharePageRunnable implements Runnable {

    private final WebViewActivity$WebAppInterface$25 parent;

    SharePageRunnable(WebViewActivity$WebAppInterface$25 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WebViewActivity.WebAppInterface webAppInterface = parent.webAppInterface;
        String url = webAppInterface.activity.pendingScript;
        // Because the field is cleared before running, a second run of this task passes null to
        // runScript instead of repeating the script.
        webAppInterface.activity.pendingScript = null;
        MainUtil.runScript(webAppInterface.activity.webView, url);
        if (webAppInterface.activity.context != null
                && !DataTrans.getInstance(webAppInterface.activity.context).isDisabled()) {
            MainUtil.addTransScript(webAppInterface.activity.webView);
        }
        if (!TextUtils.isEmpty(webAppInterface.activity.transLang)) {
            return;
        }
        MainUtil.removeTransScript(webAppInterface.activity.webView);
    }
}
