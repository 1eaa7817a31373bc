/*
 * Asks the activity's current action mode, if there is one, to recompute its content rectangle so
 * a floating selection toolbar can reposition itself.
 */
package com.mycompany.app.web;

class WebActionModeRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebActionModeRunnable(WebViewActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        WebViewActivity act = activity;
        if (act.actionMode == null) {
            return;
        }
        // Exceptions thrown here are only logged and then swallowed.
        try {
            act.actionMode.invalidateContentRect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
