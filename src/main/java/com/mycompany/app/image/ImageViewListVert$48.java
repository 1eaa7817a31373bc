/*
 * Dismiss handler for the download dialog that releases it through onDownUrlDismissed.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$48
implements DialogInterface.OnDismissListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$48(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.owner.onDownUrlDismissed();
   }
}
