/*
 * Receives the result of a list task and, on cancel or load, clears the owner's listTask so it no
 * longer holds the finished task. A loaded result with an entry sets curIndex from that entry's
 * list index and passes view mode, path type and compress to viewControl.
 */
package com.mycompany.app.image;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListHori$16 extends ListTask.ListTaskSimpleListener {
   public final ImageViewListHori owner;

   public ImageViewListHori$16(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void onCancelled() {
      this.owner.listTask = null;
   }

   @Override
   public final void onLoaded(ListTask.ListTaskConfig config) {
      this.owner.listTask = null;
      // A null childItem is treated as an invalid path: a toast is shown and finishLoad ends the
      // load.
      if (config.childItem == null) {
         MainUtil.showToast(this.owner.context, R.string.invalid_path);
         this.owner.finishLoad();
      } else {
         this.owner.curIndex = config.childItem.listIndex;
         if (this.owner.viewControl != null) {
            this.owner.viewControl.setLoadInfo(this.owner.viewMode, this.owner.pathType, this.owner.compress);
         }

      }
   }
}
