/*
 * Restores the browser UI when the download dialog closes: popups go, the menu comes back and the
 * stored parent URL is dropped. The UI is shown again unless auto-hide is enabled.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.pref.PrefZtwo;

class DownDismissListener implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public DownDismissListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.dismissPopups();
        activity.setMenuShown(true);
        activity.dialogParentUrl = null;
        if (!PrefZtwo.autoHideUi) {
            activity.setUiVisible(true);
        }
    }
}
