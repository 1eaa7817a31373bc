/*
 * Passes the ad's lifecycle into the dialog's fields: the started ad is kept in adView, a loaded
 * one goes into adFrame with the dialog's handler, and failure takes the same path as closing.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyAdNative;

/**
 * The ad's events: a loaded ad shows in the frame, a failed or closed one is released.
 */
class DialogDownUrl$20 implements MainApp.AdLocalListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$20(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onAdStart(MyAdNative ad) {
        dialog.adView = ad;
    }

    @Override
    public final void onAdLoaded(MyAdNative ad) {
        if (dialog.adFrame != null) {
            dialog.adFrame.setAd(ad, true, dialog.handler);
        }
    }

    @Override
    public final void onAdFail(MyAdNative ad) {
        // Failure shares the close path, so both end by posting DialogDownUrl$42.
        onAdClose();
    }

    @Override
    public final void onAdClose() {
        if (dialog.handler != null) {
            dialog.handler.post(new DialogDownUrl$42(dialog));
        }
    }
}
