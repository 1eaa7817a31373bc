/*
 * Dismiss handler for the preview dialog that hands cleanup to onPreviewDismissed.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$50
implements DialogInterface.OnDismissListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$50(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.owner.onPreviewDismissed();
   }
}
