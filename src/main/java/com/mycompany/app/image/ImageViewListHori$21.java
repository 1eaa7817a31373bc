/*
 * Applies PrefZone.mTransView: when it is set, showTransView runs. Otherwise any existing
 * transView is released and the field is cleared, so it is not released twice.
 */
package com.mycompany.app.image;

import com.mycompany.app.pref.PrefZone;

class ImageViewListHori$21 implements Runnable {
   public final ImageViewListHori owner;

   public ImageViewListHori$21(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (PrefZone.mTransView) {
         ImageViewListHori.showTransView(this.owner);
      } else if (this.owner.transView != null) {
         this.owner.transView.release();
         this.owner.transView = null;
      }

   }
}
