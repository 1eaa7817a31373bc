/*
 * Posted task that asks the transform view to recompute its size, checking again because transView
 * may have been cleared before the post runs.
 */
package com.mycompany.app.image;

class ImageViewListVert$4$1
implements Runnable {
   public final ImageViewListVert$4 sizeListener;

   public ImageViewListVert$4$1(ImageViewListVert$4 sizeListener) {
      this.sizeListener = sizeListener;
   }

   @Override
   public final void run() {
      ImageTransView view = this.sizeListener.owner.transView;
      if (view != null) {
         view.updateSize();
      }
   }
}
