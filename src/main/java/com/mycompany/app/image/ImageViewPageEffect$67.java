/*
 * Confirm-dialog callback that ignores the checkbox value and has the viewer dismiss its OCR guide
 * dialog, clearing that field and both dialog-open flags.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogConfirm;

/**
 * The OCR guide is read: it closes.
 */
class ImageViewPageEffect$67 implements DialogConfirm.DialogConfListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$67(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onResult(boolean isCheck) {
        effect.dismissOcrGuide();
    }
}
