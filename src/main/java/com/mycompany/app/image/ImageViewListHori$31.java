/*
 * Rotation popup callbacks. A rotation different from PrefImage.mRotate is stored in memory and in
 * preferences, applied to the activity and passed on to viewControl. Picking the current value
 * changes nothing. Every click returns true, and closing the menu calls onRotateMenuClosed.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyPopupMenu;

class ImageViewListHori$31 implements MyPopupMenu.MyPopupListener {
   public final ImageViewListHori owner;

   public ImageViewListHori$31(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss() {
      this.owner.onRotateMenuClosed();
   }

   @Override
   public final boolean onMenuItemClick(View view, int rotate) {
      if (PrefImage.mRotate != rotate) {
         PrefImage.mRotate = rotate;
         PrefSet.putInt(this.owner.context, 3, rotate, "mRotate");
         MainUtil.applyRotation(this.owner.activity);
         if (this.owner.viewControl != null) {
            this.owner.viewControl.updateRotate();
         }
      }

      return true;
   }
}
