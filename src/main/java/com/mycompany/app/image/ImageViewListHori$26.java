/*
 * Listener for the sub web loader. Each loaded URL goes to onWebLoaded with its index. When
 * loading stops, $27 is queued on the background runner to release compress, unless it is already
 * released.
 */
package com.mycompany.app.image;

import com.mycompany.app.web.WebLoadWrap;

class ImageViewListHori$26 implements WebLoadWrap.EmgLoadListener {
   public final ImageViewListHori owner;

   public ImageViewListHori$26(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void onLoadStart() {
   }

   @Override
   public final void onLoadUrl(int index, String url) {
      ImageViewListHori.onWebLoaded(this.owner, index, url);
   }

   @Override
   public final void onLoadStop() {
      if (!this.owner.released) {
         if (this.owner.activity != null) {
            this.owner.activity.runBackground(new ImageViewListHori$27(this.owner));
         }

      }
   }
}
