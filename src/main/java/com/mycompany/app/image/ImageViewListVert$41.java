/*
 * Change listener for the image settings dialog: it repaints the background with the new color and
 * refreshes the cover.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.pref.PrefImage;

class ImageViewListVert$41
implements DialogSetImage.ChangedListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$41(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged() {
      ImageViewListVert owner = this.owner;
      // The flag is set before the null check, so the next dialog dismissal skips reopening the
      // menu even when no view is left to update.
      owner.skipReopen = true;
      View content = owner.contentView;
      if (content == null) {
         return;
      }

      content.setBackgroundColor(PrefImage.mBackColor);
      owner.updateCover(false);
   }
}
