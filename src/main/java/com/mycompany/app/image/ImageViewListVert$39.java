/*
 * Click handler on the guide's text box: it turns off the guide preference and stores that, then
 * fades the overlay out the same way as a touch on the frame.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyFadeFrame;

class ImageViewListVert$39
implements View.OnClickListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$39(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      if (PrefPdf.mGuideCrop) {
         PrefPdf.mGuideCrop = false;
         PrefSet.putBoolean(7, this.owner.context, "mGuideCrop", false);
      }

      // hide(true) fades the frame; the removal itself happens in $37's onFadeEnd.
      MyFadeFrame frame = this.owner.guideFrame;
      if (frame != null) {
         frame.hide(true);
      }

   }
}
