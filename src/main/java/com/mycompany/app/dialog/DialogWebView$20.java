package com.mycompany.app.dialog;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyAdNative;

// The ad's events: a loaded ad shows in the frame, a failed or closed one is dropped
class DialogWebView$20 implements MainApp.AdLocalListener {
    public final DialogWebView dialog;

    public DialogWebView$20(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAdStart(MyAdNative ad) {
        dialog.mNativeAd = ad;
    }

    @Override
    public final void onAdLoaded(MyAdNative ad) {
        dialog.mNativeAd = ad;
        dialog.updateAdLayout();
    }

    @Override
    public final void onAdFail(MyAdNative ad) {
        onAdClose();
    }

    @Override
    public final void onAdClose() {
        dialog.mNativeAd = null;
        dialog.updateAdLayout();
    }
}
