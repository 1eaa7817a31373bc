/*
 * Wrapper that $2 hands to the activity's background runner to call loadInBackground for the
 * owner.
 */
package com.mycompany.app.image;

class ImageViewListHori$3 implements Runnable {
   public final ImageViewListHori owner;

   public ImageViewListHori$3(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      ImageViewListHori.loadInBackground(this.owner);
   }
}
