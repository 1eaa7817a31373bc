/*
 * Reading-direction popup callbacks. Position 0 means not reversed and any other position means
 * reversed; a choice equal to PrefImage.mReverse changes nothing. A new choice is saved and turned
 * into the owner's flipped state. The image is then refreshed, viewControl gets the new view info
 * and applyFlip runs. Closing the menu calls onReverseMenuClosed.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyPopupMenu;

class ImageViewListHori$32 implements MyPopupMenu.MyPopupListener {
   public final ImageViewListHori owner;

   public ImageViewListHori$32(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss() {
      this.owner.onReverseMenuClosed();
   }

   @Override
   public final boolean onMenuItemClick(View view, int position) {
      boolean reverse;
      if (position != 0) {
         reverse = true;
      } else {
         reverse = false;
      }

      if (reverse == PrefImage.mReverse) {
         return true;
      } else {
         PrefImage.mReverse = reverse;
         PrefSet.putBoolean(3, this.owner.context, "mReverse", PrefImage.mReverse);
         // the reading direction flips once more on right-to-left layouts
         if (MainUtil.isRtl(this.owner.context)) {
            // For example, with mReverse true on a right-to-left layout, flipped becomes false,
            // while a left-to-right layout keeps it true.
            this.owner.flipped = PrefImage.mReverse ^ true;
         } else {
            this.owner.flipped = PrefImage.mReverse;
         }

         this.owner.refreshImage(true);
         if (this.owner.viewControl != null) {
            this.owner.viewControl.setViewInfo(this.owner.flipped, this.owner.viewMode, this.owner.pathType, this.owner.compress, this.owner.pageCount, this.owner.pageIndex, this.owner.subPage);
         }

         this.owner.applyFlip();
         return true;
      }
   }
}
