/*
 * Save dialog listener: it takes the URL and info stored when the save dialog was shown and starts
 * a download to the chosen folder and name.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainUtil;

class ImageViewListVert$49
implements DialogSetDown.SetDownListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$49(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onApply(String mimeType, String dirPath, String fileName) {
      ImageViewListVert owner = this.owner;
      String url = owner.saveUrl;
      String info = owner.saveInfo;
      // The stored save fields are cleared before the download starts, so each is used for one
      // save only.
      owner.saveUrl = null;
      owner.saveInfo = null;
      owner.saveType = null;
      MainUtil.startDownload(owner.activity, dirPath, fileName, url, owner.refererUrl, info, mimeType);
   }
}
