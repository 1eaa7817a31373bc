/*
 * Listener for the message dialog that clears recent history. Positive disables the dialog's apply
 * action and runs the delete through runBackground. Settings opens SettingCustom at index 10, with
 * the current page's setting path and the notification flag.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.mycompany.app.dialog.DialogSetMsg;
import com.mycompany.app.setting.SettingCustom;

class WebViewActivity$251 implements DialogSetMsg.DialogMsgListener {
    public final WebViewActivity activity;

    public WebViewActivity$251(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositive() {
        // Without a dialog the positive action neither disables anything nor deletes.
        if (activity.msgDialog == null) {
            return;
        }
        activity.msgDialog.disableApply();
        activity.runBackground(new WebViewActivity$251$1(this));
    }

    @Override
    public final void onSettings() {
        final String curUrl = WebViewActivity.getSettingPath(activity.getPageUrl(false));
        Intent intent = new Intent(activity.appContext, SettingCustom.class);
        intent.putExtra("EXTRA_PATH", curUrl);
        intent.putExtra("EXTRA_NOTI", true);
        intent.putExtra("EXTRA_INDEX", 10);
        activity.startActivity(intent);
    }
}
