/*
 * Dismiss handler for the settings dialog that only notifies the viewer, with no menu reopen
 * afterwards.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$40
implements DialogInterface.OnDismissListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$40(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.owner.onSetDismissed();
   }
}
