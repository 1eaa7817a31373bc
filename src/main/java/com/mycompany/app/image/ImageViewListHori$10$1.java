/*
 * Posted back to the frame view so refreshState runs on the view's thread after storage info has
 * been read.
 */
package com.mycompany.app.image;

class ImageViewListHori$10$1 implements Runnable {
   public final ImageViewListHori$10 parent;

   public ImageViewListHori$10$1(ImageViewListHori$10 parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      this.parent.owner.refreshState();
   }
}
