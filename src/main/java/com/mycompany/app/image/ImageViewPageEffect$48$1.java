/*
 * Shows the capture result: it takes the bitmap handed over through captureBitmap, hides the
 * viewer's views and opens a capture dialog titled with the book title.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogCapture;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageEffect$48$1 implements Runnable {
    public final ImageViewPageEffect$48 captureTask;

    public ImageViewPageEffect$48$1(ImageViewPageEffect$48 imageViewPageEffect$48) {
        this.captureTask = imageViewPageEffect$48;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.captureTask.effect.captureBitmap;
        // The field is cleared at once, so each handed-over bitmap is shown only once.
        this.captureTask.effect.captureBitmap = null;
        // Checked again because this runs later from the post; if the bitmap is not valid, a
        // failure toast is shown.
        if (!MainUtil.isBitmapValid(bitmap)) {
            MainUtil.showToast(this.captureTask.effect.context, R.string.image_fail);
            return;
        }
        this.captureTask.effect.hideViews(true);
        this.captureTask.effect.captureDialog = new DialogCapture(this.captureTask.effect.activity, bitmap, false, this.captureTask.effect.bookTitle);
        this.captureTask.effect.captureDialog.setOnDismissListener(new ImageViewPageEffect$48$1$1(this));
    }
}
