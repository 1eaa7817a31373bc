/*
 * Runnable whose run method throws a NullPointerException each time it runs.
 */
package com.mycompany.app.main;

class MainDownSvc$9 implements Runnable {
   @Override
   public final void run() {
      throw null;
   }
}
