/*
 * Shows the area text action for text handed over by WebLoadCheckRunnable. It applies the same
 * guards as the area menu and then posts WebAreaTextRunnable with the text placed in areaLinkText.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

class WebAreaShowRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebAreaShowRunnable(WebViewActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        WebViewActivity act = activity;
        final String textVal = act.areaShowText;
        // The text is cleared at once, so each hand-over is used at most once, even when a guard
        // below returns.
        act.areaShowText = null;

        if (TextUtils.isEmpty(textVal) || act.textSelected || act.linkShown
                || act.dialogUrlLink != null || act.actionMode != null) {
            return;
        }
        WebNestView nestView = act.webView;
        if (nestView == null) {
            return;
        }
        // Touch is locked before the blocked and busy checks, so it also stays set on those
        // returns.
        nestView.touchLocked = true;

        if (act.isBlocked() || act.areaTextBusy) {
            return;
        }
        // While areaTextBusy is set, a later run cannot post a second text runnable.
        act.areaTextBusy = true;
        act.areaLinkText = textVal;
        if (act.mainLayout != null) {
            act.mainLayout.post(new WebAreaTextRunnable(act));
        }
    }
}
