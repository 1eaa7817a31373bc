/*
 * Cancel handler that hides the JS dialog; unlike the apply handler, it does not itself call
 * confirm on jsResult.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$481 implements DialogInterface.OnCancelListener {
    public final WebViewActivity activity;

    public WebViewActivity$481(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.hideJsDialog();
    }
}
