/*
 * Resolves the owner's cover path, then posts applyCover to the frame view. viewMode 1 uses the
 * list cover lookup, and every other mode uses the plain cover lookup.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MySizeFrame;

class ImageViewListHori$22$1 implements Runnable {
   public final ImageViewListHori$22 parent;

   public ImageViewListHori$22$1(ImageViewListHori$22 parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      // Stops here if viewControl was cleared before this ran.
      if (this.parent.owner.viewControl != null) {
         if (this.parent.owner.viewMode == 1) {
            this.parent.owner.coverPath = MainUtil.getListCoverPath(this.parent.owner.context, this.parent.owner.dirName);
         } else {
            this.parent.owner.coverPath = MainUtil.getCoverPath(this.parent.owner.context, this.parent.owner.dirName);
         }

         // Read into a local so the null check and the post use the same reference.
         MySizeFrame frame = this.parent.owner.frameView;
         if (frame != null) {
            frame.post(new ImageViewListHori$22$1$1(this));
         }
      }

   }
}
