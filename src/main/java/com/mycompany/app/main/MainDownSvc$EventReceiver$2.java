/*
 * Runnable that keeps a download id from construction and, when run, passes it to onItemEvent on
 * the MainDownSvc reached through the receiver's this$0 field.
 */
package com.mycompany.app.main;

class MainDownSvc$EventReceiver$2 implements Runnable {
   public final MainDownSvc.EventReceiver receiver;
   public final long id;

   public MainDownSvc$EventReceiver$2(MainDownSvc.EventReceiver receiver, long id) {
      this.receiver = receiver;
      this.id = id;
   }

   @Override
   public final void run() {
      MainDownSvc service = this.receiver.this$0;
      int state = MainDownSvc.serviceState;
      service.onItemEvent(this.id);
   }
}
