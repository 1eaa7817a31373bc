package com.mycompany.app.web;

import android.content.DialogInterface;

class MediaDismissListener implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public MediaDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.resetSettingDialog();
    }
}
