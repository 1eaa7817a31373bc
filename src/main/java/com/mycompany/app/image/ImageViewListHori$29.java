/*
 * System bar policy for the activity: never keep the status bar, always use dark bars, and hide
 * the system bars only when fullscreen and not in a fixed layout.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainActivity;

class ImageViewListHori$29 implements MainActivity.SystemBarListener {
   public final ImageViewListHori owner;

   public ImageViewListHori$29(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final boolean keepStatusBar() {
      return false;
   }

   @Override
   public final boolean hideSystemBar() {
      return this.owner.isFullscreen() && !this.owner.isFixedLayout();
   }

   @Override
   public final boolean useDarkBar() {
      return true;
   }
}
