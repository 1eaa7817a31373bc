/*
 * Runnable that passes the receiver's MainDownSvc to the static MainDownSvc.onReceiverChange when
 * run.
 */
package com.mycompany.app.main;

class MainDownSvc$EventReceiver$5 implements Runnable {
   public final MainDownSvc.EventReceiver receiver;

   public MainDownSvc$EventReceiver$5(MainDownSvc.EventReceiver receiver) {
      this.receiver = receiver;
   }

   @Override
   public final void run() {
      MainDownSvc.onReceiverChange(this.receiver.this$0);
   }
}
