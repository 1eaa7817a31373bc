/*
 * Captures the current view as a bitmap, stores it on the viewer and posts $45$1 to the content
 * view so the dialog is built on the UI thread.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;
import android.view.View;

import com.mycompany.app.main.MainUtil;

class ImageViewListVert$45
implements Runnable {
   public final ImageViewListVert owner;

   public ImageViewListVert$45(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      ImageViewListVert owner = this.owner;
      Bitmap bitmap = owner.captureBitmap();
      // An invalid capture does nothing here: no toast and no pending bitmap.
      if (MainUtil.isBitmapValid(bitmap)) {
         owner.pendingBitmap = bitmap;
         View content = owner.contentView;
         if (content == null) {
            return;
         }

         content.post(new ImageViewListVert$45$1(this));
      }
   }
}
