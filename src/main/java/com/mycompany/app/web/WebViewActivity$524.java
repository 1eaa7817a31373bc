/*
 * On dismissal of the tab list dialog, closes it and shows or hides the zone view when zone mode
 * or the basic-zone flag (mode on with type 0) differs from the last recorded state. Unlike $521,
 * it never refreshes the popup view.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.pref.PrefZone;

class WebViewActivity$524 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$524(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.closeTabListDialog();
        boolean z = PrefZone.mZoneMode && PrefZone.mZoneType == 0;
        if (PrefZone.mZoneMode != this.activity.mLastZoneMode || z != this.activity.mLastZoneBasic) {
            if (PrefZone.mZoneMode) {
                this.activity.showZoneView();
            } else {
                this.activity.hideZoneView();
            }
        }
    }
}
