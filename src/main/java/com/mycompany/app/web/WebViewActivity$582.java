/*
 * Print dialog listener that loads each changed path through loadUrl with null, the path, true and
 * null, the same call used after the read view closes.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogPrintPage;

// 인쇄 설정
class WebViewActivity$582 implements DialogPrintPage.PathChangeListener {
    public final WebViewActivity activity;

    public WebViewActivity$582(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPathChanged(String path) {
        activity.loadUrl(null, path, true, null);
    }
}
