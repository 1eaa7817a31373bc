/*
 * Tears down the dialog's ad. It detaches the frame's listener, drops the frame and ad view
 * references, calls MainApp.releaseAd with 0, and then posts onAdClosed through the dialog's
 * handler.
 */
package com.mycompany.app.dialog;

import android.os.Handler;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyAdFrame;

class DialogDownUrl$42 implements Runnable {

    public final DialogDownUrl dialog;

    public DialogDownUrl$42(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void run() {
        DialogDownUrl dialogDownUrl = this.dialog;
        MyAdFrame adFrame = dialogDownUrl.adFrame;
        // The release happens only while a frame is held, so a repeated run does not release
        // again; adView is cleared regardless.
        if (adFrame != null) {
            adFrame.adListener = null;
            dialogDownUrl.adFrame = null;
            MainApp.releaseAd(dialogDownUrl.context, 0);
        }
        dialogDownUrl.adView = null;
        Handler handler = dialogDownUrl.handler;
        if (handler != null) {
            handler.post(new DialogDownUrl$42$1(this));
        }
    }
}
