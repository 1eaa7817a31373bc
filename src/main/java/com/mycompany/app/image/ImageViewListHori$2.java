/*
 * Configures the owner's viewer, but only while frameView is set. For a nonzero path type it first
 * queues loadInBackground on the activity's background runner. It then sets the frame's background
 * colour and listener, builds a ZoomImageAttacher over the frame, and gives the pager its layout
 * manager, page margin, attacher and listener. Finally it wires the zoom button, runs a pending
 * setupFlow and posts $7 to the frame.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.zoom.ZoomImageAttacher;

class ImageViewListHori$2 implements Runnable {
   public final ImageViewListHori owner;

   public ImageViewListHori$2(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (this.owner.frameView != null) {
         if (this.owner.pathType != 0) {
            // With a nonzero path type and no activity, the whole setup is skipped, not just the
            // background load.
            if (this.owner.activity == null) {
               return;
            }

            this.owner.activity.runBackground(new ImageViewListHori$3(this.owner));
         }

         this.owner.frameView.setBackgroundColor(PrefImage.mBackColor);
         this.owner.frameView.setListener(new ImageViewListHori$4(this.owner));
         this.owner.zoomAttacher = new ZoomImageAttacher(this.owner.context, this.owner);
         this.owner.zoomAttacher.parentView = this.owner.frameView;
         this.owner.pager.setLayoutManager(new MyManagerLinear(0));
         this.owner.pager.setPageMargin(MainUtil.getPageMargin(this.owner.activity));
         this.owner.pager.setAttacher(this.owner.zoomAttacher);
         this.owner.pager.setListener(new ImageViewListHori$5(this.owner));
         this.owner.zoomButton.setOnClickListener(new ImageViewListHori$6(this.owner));
         // initPending is cleared before setupFlow, so the deferred flow runs only once.
         if (this.owner.initPending) {
            this.owner.initPending = false;
            this.owner.setupFlow(false);
         }

         if (this.owner.frameView != null) {
            this.owner.frameView.post(new ImageViewListHori$7(this.owner));
         }

      }
   }
}
