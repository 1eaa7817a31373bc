/*
 * GIF view callbacks bound to one image path. onClose releases the owner's gifView, detaches it
 * from the frame and clears the field. onControl hides the bar or shows the bottom bar. onThumb
 * loads a bitmap for the stored path into the given view.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyImageView;

class ImageViewListHori$23$1$1 implements ImageGifView.GifListener {
   public final ImageViewListHori$23$1 parent;
   public final String path;

   public ImageViewListHori$23$1$1(ImageViewListHori$23$1 parent, String path) {
      this.parent = parent;
      this.path = path;
   }

   @Override
   public final void onClose() {
      // Because the field is nulled at the end, a repeated close does nothing.
      if (this.parent.parent.owner.gifView != null) {
         this.parent.parent.owner.gifView.release();
         if (this.parent.parent.owner.frameView != null) {
            this.parent.parent.owner.frameView.removeView(this.parent.parent.owner.gifView);
         }

         this.parent.parent.owner.gifView = null;
      }
   }

   @Override
   public final void onControl(boolean hide) {
      if (hide) {
         this.parent.parent.owner.setBarVisible(false);
      } else {
         this.parent.parent.owner.showBottomBar();
      }
   }

   @Override
   public final void onThumb(MyImageView view) {
      if (view != null) {
         if (this.parent.parent.owner.compress != null) {
            // The size is computed from the activity, the fixed-layout state and whether viewMode
            // is 2, the same way as when the GIF was loaded.
            int size = MainUtil.getImageSize(this.parent.parent.owner.activity, this.parent.parent.owner.isFixedLayout(), this.parent.parent.owner.viewMode == 2);
            Bitmap bitmap = this.parent.parent.owner.compress.getBitmap(this.path, size, true);
            // An invalid bitmap is not set, so the view keeps its current image.
            if (MainUtil.isBitmapValid(bitmap)) {
               view.setImageBitmap(bitmap);
            }
         }
      }
   }
}
