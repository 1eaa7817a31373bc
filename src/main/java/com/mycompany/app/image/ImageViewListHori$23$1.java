/*
 * Second stage of showing a GIF. It shows the bar, resolves the owner's imageUri to a path through
 * compress, and reads a bitmap at the computed size. It then starts loadGif with the caption, the
 * animate flag and a listener bound to that path.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.main.MainUtil;

class ImageViewListHori$23$1 implements Runnable {
   public final ImageViewListHori$23 parent;

   public ImageViewListHori$23$1(ImageViewListHori$23 parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      // gifView or compress may have been cleared between the post and this run.
      if (this.parent.owner.gifView != null) {
         if (this.parent.owner.compress != null) {
            this.parent.owner.setBarVisible(true);
            String path = this.parent.owner.compress.getPath(this.parent.owner.imageUri);
            int size = MainUtil.getImageSize(this.parent.owner.activity, this.parent.owner.isFixedLayout(), this.parent.owner.viewMode == 2);
            Bitmap bitmap = this.parent.owner.compress.getBitmap(path, size, false);
            this.parent.owner.gifView.loadGif(this.parent.owner.activity, path, this.parent.owner.caption, bitmap, this.parent.animate, new ImageViewListHori$23$1$1(this, path));
         }
      }
   }
}
