/*
 * Receives the text that a page script returns for edit mode. It keeps the text in the activity's
 * editAreaText and posts WebViewEvaluateScriptRunnable, which reads that field to open the editor.
 */
package com.mycompany.app.web;

import android.view.View;
import android.webkit.ValueCallback;

/**
 * 编辑模式
 */
class WebViewEvaluateScriptCallback implements ValueCallback {
    public final WebViewActivity activity;

    public WebViewEvaluateScriptCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String html = (String) value;
        WebViewActivity webViewActivity=activity;
        // Without an areaView the result is dropped, and nothing is stored or posted.
        if (webViewActivity.areaView != null) {
            webViewActivity.editAreaText = html;
            if (webViewActivity.mainLayout != null) {
                webViewActivity.mainLayout.post(new WebViewEvaluateScriptRunnable(this));
            }
        }
    }
}
