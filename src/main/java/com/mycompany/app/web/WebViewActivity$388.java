/*
 * Clears the translation language dialog's field once that dialog closes, so the activity keeps no
 * closed dialog.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$388 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$388(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.mDialogTransLang = null;
    }
}
