/*
 * Counterpart of $11 that clears keep-screen-on on the owner's frame view if the view exists and
 * the flag is currently set.
 */
package com.mycompany.app.image;

class ImageViewListHori$12 implements Runnable {
   public final ImageViewListHori owner;

   public ImageViewListHori$12(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (this.owner.frameView != null) {
         if (this.owner.frameView.getKeepScreenOn()) {
            this.owner.frameView.setKeepScreenOn(false);
         }

      }
   }
}
