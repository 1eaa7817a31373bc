/*
 * Listens for system UI visibility changes and calls the owner's toggleSystemUi when the system
 * fullscreen bit and the owner's own fullscreen state disagree, so the two stay matched.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewListHori$1 implements View.OnSystemUiVisibilityChangeListener {
   public final ImageViewListHori owner;

   public ImageViewListHori$1(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void onSystemUiVisibilityChange(int visibility) {
      // Does nothing once the owner's uiView has been cleared.
      if (this.owner.uiView != null) {
         // keep the own fullscreen state in step with the system fullscreen flag
         if ((visibility & 4) == 4) {
            if (this.owner.isFullscreen()) {
               this.owner.toggleSystemUi();
            }
         } else if (!this.owner.isFullscreen()) {
            this.owner.toggleSystemUi();
         }
      }

   }
}
