/*
 * First stage of showing the OCR control: it prepares any pending control, then defers positioning
 * to $58$1 on mainLayout's queue.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.web.WebTransOcrCtrl;

class ImageViewPageEffect$58 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$58(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        WebTransOcrCtrl ctrl = effect.pendingOcrCtrl;
        if (ctrl != null) {
            // prepare runs before the post, so the control is ready before it is measured.
            ctrl.prepare();
        }
        View view = effect.mainLayout;
        // Without mainLayout nothing is posted, and the pending control stays unused.
        if (view == null) {
            return;
        }
        view.post(new ImageViewPageEffect$58$1(this));
    }
}
