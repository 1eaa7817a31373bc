/*
 * Works out a MIME type for a URL, then hands it to $46$1 on the control view's queue. Archives
 * get null; anything else gets "image/" plus whatever extension getExtension finds.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;

class ImageViewListVert$46
implements Runnable {
   public final ImageViewListVert owner;
   public final String url;

   public ImageViewListVert$46(ImageViewListVert owner, String url) {
      this.owner = owner;
      this.url = url;
   }

   @Override
   public final void run() {
      String url = this.url;
      String name = MainUtil.getFileName(url, null, null, true);
      // The archive check uses the derived file name, so a name the Compress check matches leaves
      // mime null.
      boolean archive = Compress.isArchive(name, true, true);
      String mime = null;
      if (!archive) {
         mime = "image/" + MainUtil.getExtension(url);
      }

      View control = this.owner.viewControl;
      if (control == null) {
         // With no control view there is no queue to post to, and the URL is dropped.
         return;
      }

      control.post(new ImageViewListVert$46$1(this, mime));
   }
}
