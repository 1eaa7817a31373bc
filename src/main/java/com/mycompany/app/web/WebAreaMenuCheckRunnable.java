/*
 * Decides whether to open the area menu. It returns early while text is selected, a link popup or
 * URL dialog is up, or an action mode is active; otherwise it posts WebAreaMenuRunnable once.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefWeb;

class WebAreaMenuCheckRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebAreaMenuCheckRunnable(WebViewActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        if (!PrefWeb.areaMenu) {
            return;
        }
        WebViewActivity act = activity;
        if (act.textSelected || act.linkShown || act.dialogUrlLink != null || act.actionMode != null) {
            return;
        }
        WebNestView nestView = act.webView;
        if (nestView == null) {
            return;
        }
        // Touch is locked before the blocked and busy checks, so it stays locked even when no menu
        // is posted.
        nestView.touchLocked = true;

        if (act.isBlocked() || act.areaMenuBusy) {
            return;
        }
        // While areaMenuBusy is set, a later check cannot post a second menu runnable.
        act.areaMenuBusy = true;
        if (act.mainLayout != null) {
            act.mainLayout.post(new WebAreaMenuRunnable(act));
        }
    }
}
