package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;

/**
 * The screen filter switch changed: the filter is laid over the screen or taken off.
 */
class ScrFilListener implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity activity;

    public ScrFilListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApply() {
        activity.applyScreenFilter();
    }
}
