/*
 * Dismiss listener that releases the activity's dialogSetCookie by dismissing the dialog it still
 * holds and clearing the field; a second callback does nothing.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$585 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$585(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.dialogSetCookie != null) {
            activity.dialogSetCookie.dismiss();
            activity.dialogSetCookie = null;
        }
    }
}
