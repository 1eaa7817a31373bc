/*
 * Dismiss handler for the crop dialog: it tells the viewer that cropping ended, then reopens the
 * viewer's menu dialog unless a change asked to skip that once.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$35
implements DialogInterface.OnDismissListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$35(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      ImageViewListVert owner = this.owner;
      owner.onCropDismissed();
      // skipReopen is a one-shot flag, so it is cleared here and the next dismissal reopens again.
      if (owner.skipReopen) {
         owner.skipReopen = false;
      } else {
         owner.reopenDialog(true);
      }
   }
}
