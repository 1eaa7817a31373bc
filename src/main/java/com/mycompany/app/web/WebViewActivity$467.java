/*
 * Dismiss handler that hides the quick view and clears quickItem, so the next bindItem finds no
 * stale item.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$467 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$467(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.hideQuickView();
        this.activity.quickItem = null;
    }
}
