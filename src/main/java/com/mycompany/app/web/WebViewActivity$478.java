package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;

class WebViewActivity$478 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity activity;

    public WebViewActivity$478(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onApply() {
        // The dialog is closed first, then the list adapter, if one exists, is notified.
        this.activity.hideFullSettings();
        if (this.activity.tabBarAdapter != null) {
            this.activity.tabBarAdapter.notifyDataSetChanged();
        }
    }
}
