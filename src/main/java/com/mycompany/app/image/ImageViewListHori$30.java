/*
 * Shows the bar. Then, if PrefPdf.mUsePdfView is on, no guideFrame exists yet and the frame view
 * is present, it posts $36 to the frame view.
 */
package com.mycompany.app.image;

import com.mycompany.app.pref.PrefPdf;

class ImageViewListHori$30 implements Runnable {
   public final ImageViewListHori owner;

   public ImageViewListHori$30(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.setBarVisible(true);
      if (PrefPdf.mUsePdfView && this.owner.guideFrame == null && this.owner.frameView != null) {
         this.owner.frameView.post(new ImageViewListHori$36(this.owner));
      }

   }
}
