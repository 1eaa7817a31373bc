/*
 * Read-settings callback that closes the setting dialog first, then either opens the read view at
 * the chosen speed when display is true, or starts reading directly with that speed, null and
 * false.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetRead;

class WebViewActivity$572 implements DialogSetRead.SetReadListener {
    public final WebViewActivity activity;

    public WebViewActivity$572(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetRead(String speed, boolean display) {
        activity.dismissSetRead();
        if (display) {
            activity.showViewRead(speed);
        } else {
            activity.startRead(speed, null, false);
        }
    }
}
