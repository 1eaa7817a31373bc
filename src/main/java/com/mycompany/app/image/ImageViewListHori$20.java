/*
 * Adapter callbacks that give ImageListAdapter the owner's pager, current index and directory
 * name, and forward item load requests.
 */
package com.mycompany.app.image;

import androidx.recyclerview.widget.RecyclerView;

class ImageViewListHori$20 implements ImageListAdapter.ImageListListener {
   public final ImageViewListHori owner;

   public ImageViewListHori$20(ImageViewListHori owner) {
      this.owner = owner;
   }

   @Override
   public final void onLoadItem(int position) {
      // Loads through mainWebLoad only for a nonzero path type with a loader present. Otherwise
      // onLoadItem does nothing.
      if (this.owner.pathType != 0 && this.owner.mainWebLoad != null) {
         this.owner.mainWebLoad.loadIndex(position);
      }
   }

   @Override
   public final RecyclerView getRecyclerView() {
      return this.owner.pager;
   }

   @Override
   public final int getCurrentIndex() {
      return this.owner.curIndex;
   }

   @Override
   public final String getDirName() {
      return this.owner.dirName;
   }
}
