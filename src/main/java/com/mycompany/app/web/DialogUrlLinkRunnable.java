/*
 * Refreshes the link in the activity's open URL-link dialog; WebUrlParseRunnable posts it after it
 * finds a video address.
 */
package com.mycompany.app.web;

class DialogUrlLinkRunnable implements Runnable {
    public final WebViewActivity activity;

    public DialogUrlLinkRunnable(WebViewActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        WebViewActivity act = activity;
        // Does nothing when no dialog is open.
        if (act.dialogUrlLink != null) {
            act.dialogUrlLink.updateLink();
        }
    }
}
