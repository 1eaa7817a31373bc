/*
 * On dismissal of the image load dialog, resets mImgDialogType to 0, then closes the dialog and
 * clears its image data.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$529 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$529(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.mImgDialogType = 0;
        this.activity.closeImgLoadDialog();
        this.activity.clearImgLoad();
    }
}
