/*
 * Click handler for the top-bar download icon built by WebViewActivity$190; it forwards the
 * clicked view to WebViewActivity.onIconClick.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$190$1 implements View.OnClickListener {
    public final WebViewActivity$190 owner;

    public WebViewActivity$190$1(WebViewActivity$190 webViewActivity$190) {
        this.owner = webViewActivity$190;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clicks that arrive after downNotiTop has been cleared are ignored.
        if (this.owner.activity.downNotiTop == null) {
            return;
        }
        WebViewActivity.onIconClick(this.owner.activity, view);
    }
}
