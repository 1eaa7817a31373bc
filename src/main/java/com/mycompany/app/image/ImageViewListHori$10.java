/*
 * Reads storage info into the owner's storageInfo field, then, if the frame view still exists,
 * posts $10$1 to it so refreshState shows the new value.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;

class ImageViewListHori$10 implements Runnable {
   public final ImageViewListHori owner;

   public ImageViewListHori$10(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      ImageViewListHori listHori = this.owner;
      listHori.storageInfo = MainUtil.getStorageInfo(listHori.context);
      if (this.owner.frameView != null) {
         this.owner.frameView.post(new ImageViewListHori$10$1(this));
      }
   }
}
