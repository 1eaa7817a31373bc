/*
 * Runnable that keeps a download id and a success flag from construction and, when run, passes
 * both to onItemResult on the MainDownSvc reached through the receiver's this$0 field.
 */
package com.mycompany.app.main;

class MainDownSvc$EventReceiver$1 implements Runnable {
   public final MainDownSvc.EventReceiver receiver;
   public final long id;
   public final boolean success;

   public MainDownSvc$EventReceiver$1(MainDownSvc.EventReceiver receiver, long id, boolean success) {
      this.receiver = receiver;
      this.id = id;
      this.success = success;
   }

   @Override
   public final void run() {
      MainDownSvc service = this.receiver.this$0;
      int state = MainDownSvc.serviceState;
      service.onItemResult(this.id, this.success);
   }
}
