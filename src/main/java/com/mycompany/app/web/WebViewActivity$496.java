/*
 * Dismiss listener that clears the save-login dialog through closeDialogPassInfo.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$496 implements DialogInterface.OnDismissListener {
    public final WebViewActivity this$0;

    public WebViewActivity$496(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.this$0.closeDialogPassInfo();
    }
}
