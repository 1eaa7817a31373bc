/*
 * Picks the follow-up to show after a check: a link popup for a pending or parsed address, a
 * delayed area-text action for pending text, or a delayed area-menu check. The activity's pending
 * and parse fields act as a shared mailbox. This runnable consumes them and posts the matching
 * runnable on mMainHandler.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.pref.PrefWeb;

class WebLoadCheckRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebLoadCheckRunnable(WebViewActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        WebViewActivity act = activity;
        // While an overlay view is shown nothing is consumed, so the pending values survive for a
        // later check.
        if (act.overlayView != null) {
            return;
        }

        String nextAddress = act.pendingAddress;
        String nextUrl;
        boolean nextLink;
        if (!TextUtils.isEmpty(act.pendingUrl)) {
            nextUrl = act.pendingUrl;
            nextLink = false;
        } else {
            nextUrl = act.parseUrl;
            nextLink = act.parseVideo;
            if (nextLink) {
                act.parseVideoUrl = null;
            }
        }
        final String nextText = act.pendingText;

        if (!TextUtils.isEmpty(nextAddress) || !TextUtils.isEmpty(nextUrl)) {
            // All pending and parse state is reset before the linkShown and popupShown checks. An
            // address that arrives while a link is already shown is therefore dropped.
            act.pendingAddress = null;
            act.pendingUrl = null;
            act.pendingText = null;
            act.pendingFlag = false;

            act.parseSource = null;
            act.parseUrl = null;
            act.parseDone = false;
            act.parseVideo = false;

            if (act.linkShown) {
                return;
            }
            act.linkShown = true;
            if (act.popupShown) {
                return;
            }
            act.popupShown = true;
            act.popupAddress = nextAddress;
            act.popupUrl = nextUrl;
            act.popupVideo = nextLink;
            act.popupText = nextText;
            act.popupAuto = true;
            if (act.mMainHandler != null) {
                act.mMainHandler.post(new WebLinkPopupRunnable(act));
            }
            return;
        }

        if (!TextUtils.isEmpty(nextText)) {
            if (act.textSelected) {
                return;
            }
            act.areaShowText = nextText;
            if (act.mMainHandler != null) {
                // The text is staged in areaShowText; WebAreaShowRunnable takes it after the 400
                // ms delay and checks the selection state again.
                act.mMainHandler.postDelayed(new WebAreaShowRunnable(act), 400);
            }
            return;
        }

        // Reached only when there is no address, URL or text to act on.
        if (!PrefWeb.areaMenu || act.textSelected) {
            return;
        }
        if (act.mMainHandler != null) {
            act.mMainHandler.postDelayed(new WebAreaMenuCheckRunnable(act), 400);
        }
    }
}
