/*
 * When the main tab dialog is dismissed, this listener closes it and brings the zone view and
 * popup in line with the current PrefZone settings.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.pref.PrefZone;

class WebViewActivity$521 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$521(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.closeTabMainDialog();
        // Basic zone means zone mode is on with zone type 0. The view is shown or hidden only when
        // the mode or this basic flag differs from the last values the activity recorded.
        boolean z = PrefZone.mZoneMode && PrefZone.mZoneType == 0;
        if (PrefZone.mZoneMode != this.activity.mLastZoneMode || z != this.activity.mLastZoneBasic) {
            if (PrefZone.mZoneMode) {
                this.activity.showZoneView();
            } else {
                this.activity.hideZoneView();
            }
        }
        // The popup is refreshed only if one exists.
        if (this.activity.mPopupView != null) {
            this.activity.updatePopupView();
        }
    }
}
