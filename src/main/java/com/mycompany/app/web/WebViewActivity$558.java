/*
 * Stores the dark dialog's act flag in pendingDarkReset and posts a runnable that consumes it. If
 * mainLayout is null, nothing is posted and the flag stays set.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetDark;

class WebViewActivity$558 implements DialogSetDark.SetDarkListener {
    public final WebViewActivity activity;

    public WebViewActivity$558(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetDark(boolean act) {
        this.activity.pendingDarkReset = act;
        if (this.activity.mainLayout != null) {
            this.activity.mainLayout.post(new WebViewActivity$558$1(this));
        }
    }
}
