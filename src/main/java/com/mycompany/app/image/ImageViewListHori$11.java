/*
 * Turns keep-screen-on for the owner's frame view on if the view exists and the flag is not
 * already set.
 */
package com.mycompany.app.image;

class ImageViewListHori$11 implements Runnable {
   public final ImageViewListHori owner;

   public ImageViewListHori$11(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (this.owner.frameView != null) {
         if (!this.owner.frameView.getKeepScreenOn()) {
            this.owner.frameView.setKeepScreenOn(true);
         }

      }
   }
}
