/*
 * Applying the VPN dialog opens the system's VPN settings screen through the activity's
 * startIntent, with the platform's Settings.ACTION_VPN_SETTINGS action; nothing else changes.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.provider.Settings;

import com.mycompany.app.dialog.DialogSetFull;

/**
 * The VPN dialog's row: the system's VPN settings open.
 */
class VpnListener implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity activity;

    public VpnListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApply() {
        activity.startIntent(new Intent(Settings.ACTION_VPN_SETTINGS));
    }
}
