/*
 * Posted to the frame view after the cover path has been resolved, so applyCover runs on the
 * view's thread.
 */
package com.mycompany.app.image;

class ImageViewListHori$22$1$1 implements Runnable {
   public final ImageViewListHori$22$1 parent;

   public ImageViewListHori$22$1$1(ImageViewListHori$22$1 parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      ImageViewListHori.applyCover(this.parent.parent.owner);
   }
}
