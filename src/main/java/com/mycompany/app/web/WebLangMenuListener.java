/*
 * Menu click handler that starts translation by reading the page's declared language from the html
 * element's lang attribute; WebLangValueCallback receives the result.
 */
package com.mycompany.app.web;

import android.view.MenuItem;

class WebLangMenuListener implements MenuItem.OnMenuItemClickListener {
    public final WebViewActivity activity;

    public WebLangMenuListener(WebViewActivity act) {
        activity = act;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (activity.webView == null) {
            return true;
        }
        activity.webView.evaluateJavascript(
                "document.documentElement.lang",
                new WebLangValueCallback(this)
        );
        // The click is always reported as handled, even when no web view exists.
        return true;
    }
}
