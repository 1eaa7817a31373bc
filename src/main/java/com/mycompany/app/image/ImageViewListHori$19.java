/*
 * When run, shows a server-delay toast only if the owner's pendingTask is still set. If the task
 * has already cleared, nothing is shown.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListHori$19 implements Runnable {
   public final ImageViewListHori owner;

   public ImageViewListHori$19(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (this.owner.pendingTask != null) {
         MainUtil.showToast(this.owner.context, R.string.server_delay);
      }
   }
}
