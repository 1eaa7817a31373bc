/*
 * Reschedules the activity's icon runnable on the main layout, then runs any pending update
 * captured at the start of the run. The icon runnable is posted after 800 ms when a delay is
 * flagged or needed, and at once otherwise.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$236 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$236(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = this.activity;
        // The flag is read before the icon work, so the later check uses the value seen on entry
        // even if the calls below change it.
        final boolean pendingUpdate = activity.pendingUpdate;

        if (!activity.skipIconUpdate()) {
            activity.iconTarget = null;
            View mainLayout = activity.mainLayout;
            if (mainLayout != null) {
                // Removing earlier posts first leaves at most one queued copy of iconRunnable, so
                // repeated runs restart the wait instead of stacking.
                mainLayout.removeCallbacks(activity.iconRunnable);
                if (activity.iconDelayed || activity.needIconDelay()) {
                    activity.mainLayout.postDelayed(activity.iconRunnable, 800);
                } else {
                    activity.mainLayout.post(activity.iconRunnable);
                }
            }
        }
        if (pendingUpdate) {
            activity.runPendingUpdate();
        }
    }
}
