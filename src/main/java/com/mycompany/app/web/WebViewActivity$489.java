package com.mycompany.app.web;

import android.content.DialogInterface;

/**
 * Dismissing the dialog without a choice drops the held request without granting or denying it.
 */
class WebViewActivity$489 implements DialogInterface.OnDismissListener {
    public final WebViewActivity this$0;

    public WebViewActivity$489(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.this$0.closeDialogPermission();
        this.this$0.mPmsRequest = null;
        this.this$0.mPmsOrigin = null;
        this.this$0.mPmsCallback = null;
    }
}
