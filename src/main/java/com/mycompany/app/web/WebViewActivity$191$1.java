/*
 * Click handler for the bottom-bar download icon built by WebViewActivity$191. It forwards the
 * clicked view to WebViewActivity.onIconClick, the same target the top-bar icon uses.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$191$1 implements View.OnClickListener {
    public final WebViewActivity$191 owner;

    public WebViewActivity$191$1(WebViewActivity$191 webViewActivity$191) {
        this.owner = webViewActivity$191;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clicks that arrive after downNotiBottom has been cleared are ignored.
        if (this.owner.activity.downNotiBottom == null) {
            return;
        }
        WebViewActivity.onIconClick(this.owner.activity, view);
    }
}
