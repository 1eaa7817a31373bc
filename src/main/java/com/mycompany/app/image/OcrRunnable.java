/*
 * First posted step in showing the OCR bar. It calls prepare on the pending control, if there is
 * one, and then posts OcrPlaceRunnable to the page view to position it. With no page view, the
 * pending control and anchor are left in place.
 */
package com.mycompany.app.image;

class OcrRunnable implements Runnable {
    public final ImageViewPageScroll pageScroll;


    public OcrRunnable(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override
    public final void run() {
        ImageViewPageScroll parent = this.pageScroll;
        if (parent.pendingOcrCtrl != null) {
            parent.pendingOcrCtrl.prepare();
        }
        if (parent.pageView == null) {
            return;
        }
        parent.pageView.post(new OcrPlaceRunnable(this));
    }
}
