/*
 * Reapplies the preferred web mode, then posts WebTtsDelayRunnable on mainLayout so the TTS values
 * are updated in a later message; nothing happens while an overlay is active.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefWeb;

class WebTtsRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebTtsRunnable(WebViewActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        WebViewActivity act = activity;
        if (act.activeOverlay != null) {
            return;
        }
        WebViewActivity.applyWebMode(act, PrefWeb.webMode);
        if (act.mainLayout != null) {
            act.mainLayout.post(new WebTtsDelayRunnable(this));
        }
    }
}
