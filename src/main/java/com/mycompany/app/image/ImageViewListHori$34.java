/*
 * When DialogSetImage reports a change, sets the owner's editChanged flag and reloads its image,
 * passing true.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

class ImageViewListHori$34 implements DialogSetImage.ChangedListener {
   public final ImageViewListHori owner;

   public ImageViewListHori$34(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged() {
      this.owner.editChanged = true;
      this.owner.reloadImage(true);
   }
}
