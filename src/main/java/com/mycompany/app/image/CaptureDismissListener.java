/*
 * When the capture dialog closes, this drops the parent's reference to it, updates the page state
 * with false and then calls onCaptureClosed on the page scroll.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class CaptureDismissListener implements DialogInterface.OnDismissListener {
    public final CaptureRunnable parent;


    public CaptureDismissListener(CaptureRunnable parent) {
        this.parent = parent;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ImageViewPageScroll pageScroll = this.parent.parent.pageScroll;
        if (pageScroll.captureDialog != null) {
            pageScroll.captureDialog.dismiss();
            // Nulling the field after dismissing means the page scroll never keeps a reference to
            // a closed capture dialog.
            pageScroll.captureDialog = null;
        }
        pageScroll.updatePageState(false);
        pageScroll.onCaptureClosed();
    }
}
