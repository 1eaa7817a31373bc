/*
 * Button listener for the activity's confirm dialog. A result closes the dialog and onAction does
 * nothing. Cancel closes it and, while a web view still exists, opens SettingDown with the
 * notification flag set and index 2.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.mycompany.app.dialog.DialogConfirm;
import com.mycompany.app.setting.SettingDown;

class WebViewActivity$244 implements DialogConfirm.DialogConfBtnListener {
    public final WebViewActivity activity;

    public WebViewActivity$244(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean once) {
        activity.dismissConfirmDialog();
    }

    @Override
    public final void onAction() {
    }

    @Override
    public final void onCancel() {
        activity.dismissConfirmDialog();
        if (activity.webView == null) {
            return;
        }
        Intent intent = new Intent(activity.appContext, SettingDown.class);
        intent.putExtra("EXTRA_NOTI", true);
        intent.putExtra("EXTRA_INDEX", 2);
        activity.startActivity(intent);
    }
}
