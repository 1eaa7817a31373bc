/*
 * Dismiss handler for the capture dialog: it drops the dialog reference, returns to the menu, then
 * reports that capture finished.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogCapture;

class ImageViewListVert$45$1$1
implements DialogInterface.OnDismissListener {
   public final ImageViewListVert$45$1 showTask;

   public ImageViewListVert$45$1$1(ImageViewListVert$45$1 showTask) {
      this.showTask = showTask;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      ImageViewListVert$45 captureTask = this.showTask.captureTask;
      ImageViewListVert owner = captureTask.owner;
      DialogCapture capture = owner.captureDialog;
      // The reference is cleared so a later capture can build a new dialog; dismiss() on an
      // already-dismissing dialog keeps this step harmless.
      if (capture != null) {
         capture.dismiss();
         owner.captureDialog = null;
      }

      // The menu is reopened before onCaptureFinished runs, so that callback sees the menu already
      // restored.
      captureTask.owner.reopenDialog(false);
      captureTask.owner.onCaptureFinished();
   }
}
