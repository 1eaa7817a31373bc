/*
 * Wrapper whose body matches $3: when run, it calls loadInBackground for the owner.
 */
package com.mycompany.app.image;

class ImageViewListHori$33 implements Runnable {
   public final ImageViewListHori owner;

   public ImageViewListHori$33(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      ImageViewListHori.loadInBackground(this.owner);
   }
}
