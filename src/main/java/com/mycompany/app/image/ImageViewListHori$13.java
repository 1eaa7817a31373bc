/*
 * Click handler that toggles the bars: if fadeLayout is showing, it hides it and then calls
 * setBarVisible(true), otherwise it calls showBottomBar. Nothing happens when fadeLayout is null.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewListHori$13 implements View.OnClickListener {
   public final ImageViewListHori owner;

   public ImageViewListHori$13(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      if (this.owner.fadeLayout != null) {
         if (this.owner.fadeLayout.isVisibleNow()) {
            if (this.owner.fadeLayout != null) {
               this.owner.fadeLayout.hide(true, true);
            }

            this.owner.setBarVisible(true);
         } else {
            this.owner.showBottomBar();
         }
      }
   }
}
