/*
 * Runnable that shows the registered string as a toast, using the context of the MainDownSvc it
 * holds.
 */
package com.mycompany.app.main;

import com.mycompany.app.soulbrowser.R;

class MainDownSvc$7 implements Runnable {
   public final MainDownSvc service;

   public MainDownSvc$7(MainDownSvc service) {
      this.service = service;
   }

   @Override
   public final void run() {
      MainUtil.showToast(this.service.context, R.string.registered);
   }
}
