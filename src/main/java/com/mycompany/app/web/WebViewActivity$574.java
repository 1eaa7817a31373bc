/*
 * Runnable that opens the read view from values the activity staged beforehand: it copies the
 * staged title, path, item and night and web flags, clears the pending state, and builds a
 * DialogViewRead wired to a $575 listener.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogViewRead;
import com.mycompany.app.quick.QuickAdapter;

class WebViewActivity$574 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$574(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String title = activity.readTitle;
        String path = activity.readPath;
        QuickAdapter.QuickItem item = activity.readItem;
        boolean useNight = activity.readNight;
        boolean isWbe = activity.readWeb;
        // Title, path and item are consumed here even if no dialog is built below; readNight and
        // readWeb keep their values.
        activity.readPending = false;
        activity.readTitle = null;
        activity.readPath = null;
        activity.readItem = null;
        // A dialog is built only when none is open and the main layout still exists.
        if (activity.dialogViewRead == null && activity.mainLayout != null) {
            activity.dialogViewRead = new DialogViewRead(activity);
            activity.dialogViewRead.setRead(activity, activity.mainFrame, title, path, item, useNight, activity.readSpeed,
                    activity.readPitch, activity.readLang, isWbe, new WebViewActivity$575(activity));
        }
    }
}
