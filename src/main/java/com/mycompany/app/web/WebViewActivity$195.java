/*
 * When the rate dialog is dismissed, dismisses and clears the stored rateDialog, then compares
 * rateApplied with PrefZtwo.rateEnabled.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogSetRate;
import com.mycompany.app.pref.PrefZtwo;

class WebViewActivity$195 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$195(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogSetRate rateDialog = this.activity.rateDialog;
        if (rateDialog != null) {
            rateDialog.dismiss();
            this.activity.rateDialog = null;
        }

        // rateApplied holds the last setting seen, so the rate is reapplied only when the setting
        // changes to enabled. For example, false to true posts WebViewActivity$195$1, true to
        // false only updates the field, and no change does nothing.
        if (this.activity.rateApplied != PrefZtwo.rateEnabled) {
            this.activity.rateApplied = PrefZtwo.rateEnabled;
            if (PrefZtwo.rateEnabled == true) {
                if (this.activity.mainLayout != null) {
                    this.activity.mainLayout.post(new WebViewActivity$195$1(this));
                }
            }
        }
    }
}
