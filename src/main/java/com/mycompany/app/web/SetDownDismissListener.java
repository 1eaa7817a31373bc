/*
 * Clears the activity's download-setting state whenever the download settings dialog is dismissed,
 * whichever way it closes.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class SetDownDismissListener implements DialogInterface.OnDismissListener {

    public final WebViewActivity activity;

    public SetDownDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.clearSetDown();
    }
}
