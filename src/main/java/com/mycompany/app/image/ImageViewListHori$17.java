/*
 * Edit-text dialog callbacks. On done, the entered text is stored in editValue, saved, and the
 * image is reloaded with false. On cancel, cancelEdit runs first and updateView then refreshes the
 * owner.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogEditText;

class ImageViewListHori$17 implements DialogEditText.EditTextListener {
   public final ImageViewListHori owner;

   public ImageViewListHori$17(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void onEditDone(String text) {
      this.owner.editValue = text;
      this.owner.saveEdit();
      this.owner.reloadImage(false);
   }

   @Override
   public final void onEditCancel() {
      ImageViewListHori.cancelEdit(this.owner);
      ImageViewListHori.updateView(this.owner, false, true);
   }
}
