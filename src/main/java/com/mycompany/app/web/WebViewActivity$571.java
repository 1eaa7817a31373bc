/*
 * Dismiss listener that releases the activity's dialogSetTmem by dismissing the dialog it still
 * holds and clearing the field; a second callback does nothing.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$571 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$571(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.dialogSetTmem != null) {
            activity.dialogSetTmem.dismiss();
            activity.dialogSetTmem = null;
        }
    }
}
