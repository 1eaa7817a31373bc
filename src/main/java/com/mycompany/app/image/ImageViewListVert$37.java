/*
 * Fade listener for the crop guide: after the guide finishes fading out, it detaches and releases
 * the frame.
 */
package com.mycompany.app.image;

import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeListener;

class ImageViewListVert$37
implements MyFadeListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$37(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onFadeEnd(boolean visible) {
      // Fade-in ends are ignored; teardown happens only once the frame is invisible.
      if (!visible) {
         ImageViewListVert owner = this.owner;
         MyFadeFrame frame = owner.guideFrame;
         if (frame != null) {
            if (owner.contentView == null) {
               return;
            }

            frame.release();
            owner.contentView.removeView(owner.guideFrame);
            // Clearing the field lets $36 build a fresh overlay next time, because it skips work
            // while guideFrame is non-null.
            owner.guideFrame = null;
         }
      }

   }

   @Override
   public final void onFadeStart(boolean visible, boolean animate) {
   }
}
