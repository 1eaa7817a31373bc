/*
 * Dismiss listener that dismisses mDialogOpenType and sets the field to null, so later checks see
 * no dialog. If the field is already null, it does nothing.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$417 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$417(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int unused = WebViewActivity.sInitState;
        if (activity.mDialogOpenType != null) {
            activity.mDialogOpenType.dismiss();
            activity.mDialogOpenType = null;
        }
    }
}
