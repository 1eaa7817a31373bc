/*
 * Size listener that defers a transform-view resize to the content view's message queue, so
 * updateSize runs after the current layout pass.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewListVert$4
implements ImageSizeListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$4(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onSizeChanged(View view, int width, int height) {
      ImageViewListVert owner = this.owner;
      // No transform view or no content view means there is nothing to resize, so nothing is
      // posted.
      if (owner.transView != null) {
         View content = owner.contentView;
         if (content == null) {
            return;
         }

         content.post(new ImageViewListVert$4$1(this));
      }
   }
}
