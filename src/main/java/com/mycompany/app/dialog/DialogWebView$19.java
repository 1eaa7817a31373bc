/*
 * Loads a native ad into the ad frame only when the frame exists, no ad is held yet, ads are
 * enabled and an activity is present; results reach DialogWebView$20.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainApp;

class DialogWebView$19 implements Runnable {
    public final DialogWebView dialog;

    public DialogWebView$19(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (this.dialog.mAdFrame != null && this.dialog.mNativeAd == null && MainApp.isAdEnabled(this.dialog.mContext) && this.dialog.mActivity != null) {
            this.dialog.mNativeAd = MainApp.loadNativeAd(this.dialog.mActivity, 1, new DialogWebView$20(this.dialog));
            this.dialog.updateAdLayout();
            this.dialog.mAdFrame.setAd(this.dialog.mNativeAd, true, this.dialog.handler);
        }
        // mAdLoading is cleared whether or not a load was started.
        this.dialog.mAdLoading = false;
    }
}
