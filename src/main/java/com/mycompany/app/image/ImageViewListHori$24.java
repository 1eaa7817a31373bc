/*
 * Starts web loads for the owner's pending main and sub URLs. For each non-empty URL, the first
 * use creates a WebLoadWrap, flagged true for main and false for sub. Later uses reload the
 * existing loader at the given index.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.web.WebLoadWrap;

class ImageViewListHori$24 implements Runnable {
   public final ImageViewListHori owner;

   public ImageViewListHori$24(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      String mainUrl = this.owner.mainUrl;
      int mainIndex = this.owner.mainIndex;
      String subUrl = this.owner.subUrl;
      int subIndex = this.owner.subIndex;
      // The pending URLs are copied to locals and then cleared, so running this again without new
      // URLs loads nothing.
      this.owner.mainUrl = null;
      this.owner.subUrl = null;
      if (!TextUtils.isEmpty(mainUrl)) {
         if (this.owner.mainWebLoad == null) {
            this.owner.mainWebLoad = WebLoadWrap.create(this.owner.pathType, this.owner.activity, this.owner.frameView, mainUrl, mainIndex, true, new ImageViewListHori$25(this.owner));
         } else {
            this.owner.mainWebLoad.load(mainIndex, mainUrl);
         }
      }

      if (!TextUtils.isEmpty(subUrl)) {
         if (this.owner.subWebLoad == null) {
            this.owner.subWebLoad = WebLoadWrap.create(this.owner.pathType, this.owner.activity, this.owner.frameView, subUrl, subIndex, false, new ImageViewListHori$26(this.owner));
         } else {
            this.owner.subWebLoad.load(subIndex, subUrl);
         }
      }

   }
}
