/*
 * On dismissal of the image list dialog, resets mImgDialogType to 0, then closes the dialog and
 * clears its list.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$531 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$531(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.mImgDialogType = 0;
        this.activity.closeImgListDialog();
        this.activity.clearImgList();
    }
}
