/*
 * Captures the page scroll as a bitmap and, when the capture is valid, posts a CaptureRunnable to
 * the page view to open the capture dialog with it.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.main.MainUtil;

class CaptureBitmapRunnable implements Runnable {
    public final ImageViewPageScroll pageScroll;


    public CaptureBitmapRunnable(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override
    public final void run() {
        ImageViewPageScroll parent = this.pageScroll;
        Bitmap captureBitmap = parent.captureBitmap();
        if (MainUtil.isBitmapValid(captureBitmap)) {
            // The bitmap is handed over through the parent's pendingBitmap field, which
            // CaptureRunnable reads and clears. With no page view, the bitmap stays parked there.
            parent.pendingBitmap = captureBitmap;
            if (parent.pageView == null) {
                return;
            }
            parent.pageView.post(new CaptureRunnable(this));
        }
    }
}
