/*
 * Restarts the screen when the restart notice's apply action fires.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;

/**
 * The restart notice was accepted: the screen restarts.
 */
class WebViewActivity$665 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity activity;

    public WebViewActivity$665(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onApply() {
        activity.restartScreen();
    }
}
