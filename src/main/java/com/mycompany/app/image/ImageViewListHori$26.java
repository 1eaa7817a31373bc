package com.mycompany.app.image;

import com.mycompany.app.web.WebLoadWrap;

class ImageViewListHori$26 implements WebLoadWrap.EmgLoadListener {
   public final ImageViewListHori owner;

   public ImageViewListHori$26(ImageViewListHori owner) {
      this.owner = owner;
   }

   /**
    * Nothing to do when ready.
    */
   @Override
   public final void onReady() {
   }

   @Override
   public final void onResult(int index, String url) {
      ImageViewListHori.onWebLoaded(this.owner, index, url);
   }

   /**
    * Handled the same way as the main loader; both report results through onWebLoaded.
    */
   @Override
   public final void onFail() {
      if (!this.owner.released) {
         if (this.owner.mainActivity != null) {
            this.owner.mainActivity.runBackground(new ImageViewListHori$27(this.owner));
         }

      }
   }
}
