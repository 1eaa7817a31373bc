package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyDialogBottom;

/**
 * Once the view is in place the dialog shows; then the ad loads and a list starts its search.
 */
class DialogDownUrl$17 implements MyDialogBottom.BotViewListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$17(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onBotView(View view) {
        dialog.show();
        if (dialog.adFrame != null && dialog.activity != null) {
            MainApp.loadNativeAd(dialog.activity, 0, dialog.adCallback);
        }
        if (dialog.loadMode != 0 || (dialog.itemList != null && !dialog.itemList.isEmpty())) {
            dialog.startCheck(false);
        }
    }
}
