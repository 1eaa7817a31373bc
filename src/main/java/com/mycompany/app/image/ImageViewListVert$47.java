/*
 * Callbacks from the download dialog. Share, save and download each release the dialog first. A
 * download of an archive page whose entry has a title is held in pending fields until a permission
 * check passes. Other downloads go straight to the app downloader. Preview opens a single preview
 * dialog.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebNestView;

class ImageViewListVert$47
implements DialogDownUrl.DownUrlListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$47(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final WebNestView getWebView() {
      // No web view is supplied, so the dialog works from the URL alone.
      return null;
   }

   @Override
   public final void onShare(String url, String title) {
      this.owner.onDownUrlDismissed();
      MainUtil.shareText(this.owner.activity, url, title);
   }

   @Override
   public final void onSetDown(String url, String info, String type) {
      this.owner.onDownUrlDismissed();
      ImageViewListVert.showSaveDialog(this.owner, url, info, type);
   }

   @Override
   public final void onDownloadItem(String downPath, MainUri.UriItem uriItem, int downFlag, boolean replace, String mime, String title) {
      ImageViewListVert owner = this.owner;
      owner.onDownUrlDismissed();
      // A null item means nothing was chosen to download, so only the dialog release happens.
      if (uriItem != null) {
         Compress compress = owner.compress;
         if (compress != null) {
            // The title comes from the archive entry of the page now shown; an empty title falls
            // through to a plain download.
            String entry = compress.getName(owner.pageIndex);
            String entryTitle = owner.compress.getEntryTitle(entry);
            if (!TextUtils.isEmpty(entryTitle)) {
               owner.pendingTitle = entryTitle;
               owner.pendingPath = downPath;
               owner.pendingItem = uriItem;
               owner.pendingFlag = downFlag;
               MainActivity activity = owner.activity;
               if (activity != null) {
                  // Pending fields hold the request until $82 runs after the permission check; a
                  // return here skips the direct download.
                  activity.checkPermission(new ImageViewListVert$82(owner));
                  return;
               }
            }
         }

         MainApp app = MainApp.getApp(owner.context);
         // With no app instance the download cannot start, so down_fail is shown.
         if (app == null) {
            MainUtil.showToast(owner.context, R.string.down_fail);
         } else {
            ImageViewActivity activity = owner.activity;
            if (activity != null) {
               // onDownStart runs before startDownload; with no activity neither is called.
               activity.onDownStart();
               app.startDownload(downPath, owner.refererUrl, uriItem, false);
            }

         }
      }
   }

   @Override
   public final void onError(int code, String message) {
   }

   @Override
   public final void onPreview(String url, String info, String type, boolean replace) {
      ImageViewListVert owner = this.owner;
      if (owner.activity != null) {
         // Only one preview dialog can exist; a second request while one is open is ignored.
         if (owner.previewDialog != null) {
            return;
         }

         // closePreview runs before the new dialog is made, then the viewer is marked busy while
         // it is shown.
         owner.closePreview();
         owner.setBusy(true);
         DialogPreview dialog = new DialogPreview(owner.activity, url, owner.refererUrl, null, "image/*", new ImageViewListVert$51(owner));
         owner.previewDialog = dialog;
         dialog.setOnDismissListener(new ImageViewListVert$52(owner));
      }
   }

   @Override
   public final void onOpen(String url, String info, String type) {
   }
}
