/*
 * Runnable that records the outcome of one download item in DbBookDown, sets that item's state in
 * MainDownSvc, then calls notifyItem with the same id and outcome.
 */
package com.mycompany.app.main;

import android.content.Context;

import com.mycompany.app.db.book.DbBookDown;

class MainDownSvc$EventReceiver$3 implements Runnable {
   public final MainDownSvc.EventReceiver receiver;
   public final boolean success;
   public final long id;
   public final String path;

   public MainDownSvc$EventReceiver$3(MainDownSvc.EventReceiver receiver, boolean success, long id, String path) {
      this.receiver = receiver;
      this.success = success;
      this.id = id;
      this.path = path;
   }

   @Override
   public final void run() {
      MainDownSvc service = this.receiver.this$0;
      Context context = service.context;
      // Without a context the database, the item state and notifyItem are all skipped.
      if (context == null) {
         return;
      }
      boolean success = this.success;
      long id = this.id;
      if (success) {
         DbBookDown.updateDone(context, id);
         service.setItemState(3, id);
      } else {
         // On failure the path and the file name taken from it are saved for the item before its
         // state is set to -1234.
         String path = this.path;
         String name = MainUtil.getFileName(path);
         DbBookDown.updateFile(this.id, context, path, name, true);
         service.setItemState(-1234, id);
      }
      service.notifyItem(id, success);
   }
}
