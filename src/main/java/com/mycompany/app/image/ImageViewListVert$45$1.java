/*
 * UI-thread step of a screen capture: it takes the pending bitmap and opens the capture dialog
 * with it, or shows image_fail when the bitmap is unusable.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogCapture;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListVert$45$1
implements Runnable {
   public final ImageViewListVert$45 captureTask;

   public ImageViewListVert$45$1(ImageViewListVert$45 captureTask) {
      this.captureTask = captureTask;
   }

   @Override
   public final void run() {
      ImageViewListVert owner = this.captureTask.owner;
      Bitmap bitmap = owner.pendingBitmap;
      // The pending slot is cleared before validation, so each captured bitmap is consumed once,
      // even if invalid.
      owner.pendingBitmap = null;
      if (MainUtil.isBitmapValid(bitmap)) {
         // The viewer is marked busy for as long as the capture dialog is shown.
         owner.setBusy(true);
         owner.captureDialog = new DialogCapture(owner.activity, bitmap, false, owner.sourceTitle);
         owner.captureDialog.setOnDismissListener(new ImageViewListVert$45$1$1(this));
      } else {
         MainUtil.showToast(owner.context, R.string.image_fail);
      }
   }
}
