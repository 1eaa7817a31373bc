/*
 * Runnable that shows the down_start string as a toast, using the context of the MainDownSvc it
 * holds.
 */
package com.mycompany.app.main;

import com.mycompany.app.soulbrowser.R;

class MainDownSvc$8 implements Runnable {
   public final MainDownSvc service;

   public MainDownSvc$8(MainDownSvc service) {
      this.service = service;
   }

   @Override
   public final void run() {
      MainUtil.showToast(this.service.context, R.string.down_start);
   }
}
