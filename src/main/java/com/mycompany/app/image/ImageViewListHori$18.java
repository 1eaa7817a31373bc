/*
 * Saves the owner's edit whenever the attached dialog is dismissed, whatever caused the dismissal.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListHori$18 implements DialogInterface.OnDismissListener {
   public final ImageViewListHori owner;

   public ImageViewListHori$18(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.owner.saveEdit();
   }
}
