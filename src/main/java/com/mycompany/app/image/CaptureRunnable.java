/*
 * Runs as a posted step after a capture. It takes the pending bitmap from the page scroll and
 * opens a DialogCapture for it with a CaptureDismissListener attached. If the bitmap is not valid,
 * it shows an image-failure toast instead.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogCapture;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class CaptureRunnable implements Runnable {
    public final CaptureBitmapRunnable parent;


    public CaptureRunnable(CaptureBitmapRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ImageViewPageScroll parent = this.parent.pageScroll;
        Bitmap bitmap = parent.pendingBitmap;
        // The field is cleared before the check, so each captured bitmap is consumed at most once,
        // even when it proves invalid.
        parent.pendingBitmap = null;
        if (MainUtil.isBitmapValid(bitmap)) {
            // Busy is shown for the whole time the capture dialog is open.
            parent.showBusy(true);
            parent.captureDialog = new DialogCapture(parent.activity, bitmap, false, parent.pageUrl);
            parent.captureDialog.setOnDismissListener(new CaptureDismissListener(this));
            return;
        }
        MainUtil.showToast(parent.context, R.string.image_fail);
    }
}
