/*
 * When the capture dialog is dismissed, dismisses and clears the dialog field, restores the
 * controls and updates the screen.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$48$1$1 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect$48$1 showTask;

    public ImageViewPageEffect$48$1$1(ImageViewPageEffect$48$1 imageViewPageEffect$48$1) {
        this.showTask = imageViewPageEffect$48$1;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The null check keeps a repeated dismiss from acting on a dialog that was already
        // cleared.
        if (this.showTask.captureTask.effect.captureDialog != null) {
            this.showTask.captureTask.effect.captureDialog.dismiss();
            this.showTask.captureTask.effect.captureDialog = null;
        }
        this.showTask.captureTask.effect.restoreControls(false);
        this.showTask.captureTask.effect.updateScreen();
    }
}
