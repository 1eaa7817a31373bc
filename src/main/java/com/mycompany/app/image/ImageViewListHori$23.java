/*
 * First stage of showing a GIF: resets gifView, adds it to the frame at match-parent width and
 * height, then posts $23$1 so loading starts after the view is attached.
 */
package com.mycompany.app.image;

class ImageViewListHori$23 implements Runnable {
   public final ImageViewListHori owner;
   public final boolean animate;

   public ImageViewListHori$23(ImageViewListHori owner, boolean animate) {
      this.owner = owner;
      this.animate = animate;
   }

   @Override
   public final void run() {
      if (this.owner.gifView != null) {
         if (this.owner.frameView != null) {
            this.owner.gifView.resetView();
            this.owner.frameView.addView(this.owner.gifView, -1, -1);
            this.owner.frameView.post(new ImageViewListHori$23$1(this));
         }
      }
   }
}
