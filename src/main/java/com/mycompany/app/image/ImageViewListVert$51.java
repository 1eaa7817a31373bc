/*
 * Callbacks from the image preview dialog: copy keeps the preview open; download, save and share
 * end it through onPreviewDone, and close uses closePreview.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListVert$51
implements DialogPreview.PreviewListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$51(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onCopy(String url) {
      MainUtil.copyText(R.string.copied_clipboard, this.owner.activity, "Copied URL", url);
   }

   @Override
   public final void onDownload(long size, String url, boolean replace) {
      // Download only ends the preview; no download starts from this callback.
      this.owner.onPreviewDone();
   }

   @Override
   public final void onSave(String url, String type) {
      this.owner.onPreviewDone();
      // Save reuses the same save dialog path as the download dialog, with no extra info.
      ImageViewListVert.showSaveDialog(this.owner, url, null, type);
   }

   @Override
   public final void onShare(String url) {
      this.owner.onPreviewDone();
      // The shared text is the URL, titled with the current source title.
      MainUtil.shareText(this.owner.activity, url, this.owner.sourceTitle);
   }

   @Override
   public final void onClose(String url, String type) {
      this.owner.closePreview();
   }
}
