/*
 * Listener for the floating download view built by WebViewActivity$192. A click goes to
 * WebViewActivity.onIconClick only while downView is set. The menu gesture goes to onDownViewLong,
 * and close calls closeDownView. The int passed to onFltClick is not used.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.wview.WebFltView;

class WebViewActivity$192$1 implements WebFltView.FltViewListener {
    public final WebViewActivity$192 owner;

    public WebViewActivity$192$1(WebViewActivity$192 webViewActivity$192) {
        this.owner = webViewActivity$192;
    }

    @Override // com.mycompany.app.wview.WebFltView.FltViewListener
    public final void onFltClick(View view, int i) {
        if (this.owner.activity.downView == null) {
            return;
        }
        WebViewActivity.onIconClick(this.owner.activity, view);
    }

    @Override // com.mycompany.app.wview.WebFltView.FltViewListener
    public final void onMenu(View view) {
        WebViewActivity.onDownViewLong(this.owner.activity, view);
    }

    @Override // com.mycompany.app.wview.WebFltView.FltViewListener
    public final void onClose() {
        this.owner.activity.closeDownView();
    }
}
