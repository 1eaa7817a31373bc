/*
 * On dismissal of the image save dialog, resets mImgDialogType to 0, then closes the dialog and
 * clears its save data.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$533 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$533(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.mImgDialogType = 0;
        this.activity.closeImgSaveDialog();
        this.activity.clearImgSave();
    }
}
