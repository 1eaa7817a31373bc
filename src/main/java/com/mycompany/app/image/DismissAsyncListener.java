/*
 * Handles dismissal of a dialog tied to an async task. Unless the page scroll is destroyed, it
 * cancels pending work, marks the task cancelled and drops it. It then updates the page state,
 * unless skipReload was set.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class DismissAsyncListener implements DialogInterface.OnDismissListener {
    public final ImageViewPageScroll pageScroll;


    public DismissAsyncListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ImageViewPageScroll parent = this.pageScroll;
        if (parent.destroyed) {
            return;
        }
        parent.cancelPending();
        if (parent.asyncTask != null) {
            // The cancelled flag is set on the task object itself before the page scroll's
            // reference to it is dropped.
            parent.asyncTask.cancelled = true;
        }
        parent.asyncTask = null;
        if (!parent.skipReload) {
            parent.updatePageState(false);
            return;
        }
        // Consuming skipReload here makes it suppress exactly one page-state update.
        parent.skipReload = false;
    }
}
