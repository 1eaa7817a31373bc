/*
 * Dismiss handler for the filter dialog: it notifies the viewer, then reopens the menu dialog
 * unless skipReopen was set, clearing that flag once.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$42
implements DialogInterface.OnDismissListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$42(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      ImageViewListVert owner = this.owner;
      owner.onFilterDismissed();
      if (owner.skipReopen) {
         owner.skipReopen = false;
      } else {
         owner.reopenDialog(true);
      }
   }
}
