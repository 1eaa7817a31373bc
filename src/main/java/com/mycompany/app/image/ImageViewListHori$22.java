/*
 * Applies the owner's cover, but only while viewControl exists. With a cover path already known it
 * calls applyCover directly. With a null or empty path it needs an activity to run the lookup in
 * $22$1.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

class ImageViewListHori$22 implements Runnable {
   public final ImageViewListHori owner;

   public ImageViewListHori$22(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (this.owner.viewControl != null) {
         if (!TextUtils.isEmpty(this.owner.coverPath)) {
            ImageViewListHori.applyCover(this.owner);
         } else if (this.owner.activity != null) {
            // resolve the cover path off the UI thread first
            this.owner.activity.runBackground(new ImageViewListHori$22$1(this));
         }

      }
   }
}
