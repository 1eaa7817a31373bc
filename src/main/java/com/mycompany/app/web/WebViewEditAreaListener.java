/*
 * Applies what the edit-area dialog returns: the edited HTML goes to the activity's webClean
 * together with its tag, and the returned CSS is run as script in the web view.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogEditArea;
import com.mycompany.app.main.MainUtil;

/**
 * 编辑模式
 */
class WebViewEditAreaListener implements DialogEditArea.EditAreaListener {
    public final WebViewActivity activity;

    public WebViewEditAreaListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEdited(String tag, String html, String css) {
        // Empty HTML cancels the whole update, so the CSS is not applied either.
        if (TextUtils.isEmpty(html)) {
            return;
        }
        WebViewActivity webViewActivity =activity;
        if (webViewActivity.webClean != null) {
            webViewActivity.webClean.update(tag, html);
        }
        MainUtil.evaluateJs(webViewActivity.webView, css, true);
    }
}
