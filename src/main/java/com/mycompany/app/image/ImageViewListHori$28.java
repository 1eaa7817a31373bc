/*
 * While the frame view exists, updates the layout of captureDialog if one is open, and otherwise
 * toggles the system UI.
 */
package com.mycompany.app.image;

class ImageViewListHori$28 implements Runnable {
   public final ImageViewListHori owner;

   public ImageViewListHori$28(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (this.owner.frameView != null) {
         if (this.owner.captureDialog != null) {
            this.owner.captureDialog.updateLayout();
         } else {
            this.owner.toggleSystemUi();
         }

      }
   }
}
