/*
 * Dismiss handler for the book list dialog: it stops and drops the background book task, then
 * reopens the menu unless a selection set skipReopen.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

import com.mycompany.app.async.MyAsyncTask;

class ImageViewListVert$44
implements DialogInterface.OnDismissListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$44(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      ImageViewListVert owner = this.owner;
      // Once the viewer is closed, nothing is touched, and the task stays as it is.
      if (owner.closed) {
         return;
      }

      owner.stopBookTask();
      // stopBookTask is followed by a direct cancel and clear, so the slot ends up empty whatever
      // stopBookTask left.
      MyAsyncTask task = owner.bookTask;
      if (task != null) {
         task.cancelled = true;
      }

      owner.bookTask = null;
      if (owner.skipReopen) {
         owner.skipReopen = false;
      } else {
         owner.reopenDialog(false);
      }
   }
}
