/*
 * Releases the owner's compress once and sets released so later runs skip it. If compress is null,
 * released stays false.
 */
package com.mycompany.app.image;

class ImageViewListHori$27 implements Runnable {
   public final ImageViewListHori owner;

   public ImageViewListHori$27(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (!this.owner.released) {
         if (this.owner.compress != null) {
            this.owner.compress.release();
            this.owner.released = true;
         }

      }
   }
}
