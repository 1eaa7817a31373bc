/*
 * Once the bottom dialog reports its view as shown, drops the activity's references to the setting
 * layout and list and shows the setting dialog, but only while both the layout and the dialog
 * still exist.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyDialogBottom;

class BotViewShownListener implements MyDialogBottom.BotViewListener {

    public final WebViewActivity activity;

    public BotViewShownListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBotView(View view) {
        if (activity.settingLinear != null && activity.settingDialog != null) {
            activity.settingLinear = null;
            activity.settingRecycler = null;
            activity.settingDialog.show();
        }
    }
}
