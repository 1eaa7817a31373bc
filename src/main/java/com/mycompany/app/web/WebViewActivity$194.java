/*
 * When DialogSetFull applies its settings, waits 500 ms on mainLayout and then runs
 * WebViewActivity$194$1 to reschedule the layout task. Nothing happens if mainLayout is null.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;

class WebViewActivity$194 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity activity;

    public WebViewActivity$194(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // com.mycompany.app.dialog.DialogSetFull.DialogApplyListener
    public final void onApply() {
        if (this.activity.mainLayout == null) {
            return;
        }
        this.activity.mainLayout.postDelayed(new WebViewActivity$194$1(this), 500);
    }
}
