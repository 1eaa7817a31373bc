/*
 * UI-thread step of opening a URL: it hides the cover, then, if the viewer is free, opens the
 * download dialog. The dialog gets the URL, the referer, the MIME type worked out in $46 and the
 * callbacks $47, with $48 clearing its state on dismissal.
 */
package com.mycompany.app.image;

import android.webkit.URLUtil;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;

class ImageViewListVert$46$1
implements Runnable {
   public final ImageViewListVert$46 urlTask;
   public final String mime;

   public ImageViewListVert$46$1(ImageViewListVert$46 urlTask, String mime) {
      this.urlTask = urlTask;
      this.mime = mime;
   }

   @Override
   public final void run() {
      ImageViewListVert$46 urlTask = this.urlTask;
      ImageViewListVert owner = urlTask.owner;
      MyCoverView cover = owner.coverView;
      if (cover == null) {
         return;
      }

      // The cover is hidden before the guards, so it goes away even when no dialog opens.
      cover.hide(true);
      if (owner.activity == null) {
         return;
      }

      // If another dialog already holds the viewer busy, the request is dropped.
      if (owner.isBusy()) {
         return;
      }

      // Any earlier download dialog is released before a new one is made, then the viewer is
      // marked busy.
      owner.onDownUrlDismissed();
      owner.setBusy(true);
      String url = urlTask.url;
      // Only http and https URLs reach the dialog; others show invalid_path and no dialog is
      // opened.
      if (!URLUtil.isNetworkUrl(url)) {
         MainUtil.showToast(owner.context, R.string.invalid_path);
      } else {
         // Both flags are set before the dialog is built, one on the viewer and one app-wide.
         owner.downloading = true;
         MainApp.downStarted = true;
         DialogDownUrl dialog = new DialogDownUrl(
            owner.activity,
            url,
            owner.refererUrl,
            null,
            null,
            this.mime,
            0L,
            4,
            0,
            null,
            0,
            null,
            false,
            0,
            new ImageViewListVert$47(owner)
         );
         owner.downUrlDialog = dialog;
         dialog.setOnDismissListener(new ImageViewListVert$48(owner));
      }
   }
}
