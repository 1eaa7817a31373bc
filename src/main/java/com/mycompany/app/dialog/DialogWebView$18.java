/*
 * Ad listener that starts loading the ad at most once per dialog; mAdShown makes later calls do
 * nothing.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyDialogBottom;

class DialogWebView$18 implements MyDialogBottom.ShowAdListener {
    public final DialogWebView dialog;

    public DialogWebView$18(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShowAd() {
        if (!this.dialog.mAdShown) {
            this.dialog.mAdShown = true;
            DialogWebView.loadAd(this.dialog);
        }
    }
}
