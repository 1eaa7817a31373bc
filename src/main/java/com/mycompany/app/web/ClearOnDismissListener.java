/*
 * Calls the activity's dismiss-state clearing whenever the dialog it is attached to is dismissed,
 * whichever way it closes.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class ClearOnDismissListener implements DialogInterface.OnDismissListener {

    public final WebViewActivity activity;

    public ClearOnDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.clearDismissState();
    }
}
