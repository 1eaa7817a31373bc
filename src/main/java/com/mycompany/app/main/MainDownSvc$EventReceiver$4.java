/*
 * Runnable that calls refreshState(true, false) on the MainDownSvc held in the receiver's this$0
 * field.
 */
package com.mycompany.app.main;

class MainDownSvc$EventReceiver$4 implements Runnable {
   public final MainDownSvc.EventReceiver receiver;

   public MainDownSvc$EventReceiver$4(MainDownSvc.EventReceiver receiver) {
      this.receiver = receiver;
   }

   @Override
   public final void run() {
      this.receiver.this$0.refreshState(true, false);
   }
}
