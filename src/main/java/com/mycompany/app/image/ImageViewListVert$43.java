/*
 * Listener for the book list dialog. Closing the list starts a fresh background BookTask if a book
 * is loaded. Picking an entry either jumps to a page within the current book or switches to
 * another file. Switching saves the current reading position by file type, then resets the load
 * state before loading the new path.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.DbAlbum;
import com.mycompany.app.db.DbCmp;
import com.mycompany.app.db.DbPdf;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListVert$43
implements DialogListBook.ListBookListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$43(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onClose() {
      ImageViewListVert owner = this.owner;
      // A BookTask needs an open archive with at least one page; otherwise the no_image toast is
      // shown.
      if (owner.compress != null) {
         if (owner.pageCount != 0) {
            // Any running task is marked cancelled before a new one replaces it, so only one task
            // keeps the bookTask slot.
            MyAsyncTask task = owner.bookTask;
            if (task != null) {
               task.cancelled = true;
            }

            owner.bookTask = null;
            ImageViewListVert.BookTask bookTask = new ImageViewListVert.BookTask(owner);
            owner.bookTask = bookTask;
            bookTask.execute2(owner.context);
            return;
         }
      }

      MainUtil.showToast(owner.context, R.string.no_image);
   }

   @Override
   public final void onItemSelected(int position, MainItem.ChildItem item, int mode) {
      ImageViewListVert owner = this.owner;
      // Selecting an item sets skipReopen, so the list dialog's dismissal ($44) does not reopen
      // the menu.
      owner.skipReopen = true;
      owner.stopBookTask();
      if (TextUtils.isEmpty(item.path)) {
         MainUtil.showToast(owner.context, R.string.invalid_path);
      } else {
         if (item.path.equals(owner.path)) {
            // Same book: only move to the selected page
            if (owner.compress == null || owner.pageCount == 0) {
               MainUtil.showToast(owner.context, R.string.no_image);
               return;
            }

            int index = item.pageIndex;
            // The same page index is a no-op, even when subPage differs.
            if (index == owner.pageIndex) {
               return;
            }

            // The index must lie in [0, pageCount): with pageCount 10, index 9 jumps and index 10
            // or -1 shows invalid_path.
            if (index >= 0) {
               if (index < owner.pageCount) {
                  owner.pageIndex = index;
                  owner.pageSub = item.subPage;
                  owner.syncPageState();
                  return;
               }
            }

            MainUtil.showToast(owner.context, R.string.invalid_path);
            return;
         }

         owner.setBusy(false);
         // Types 1, 2 and 3 store the old book's position in the album, PDF and archive tables.
         // Type 12 stores nothing and is turned into type 1, with the control icon updated to
         // match.
         int type = owner.fileType;
         if (type == 1) {
            DbAlbum.savePosition(owner.context, owner.path, owner.pageCount, owner.pageIndex, owner.pageSub);
         } else if (type == 2) {
            DbPdf.savePosition(owner.context, owner.path, owner.pageCount, owner.pageIndex, owner.pageSub);
         } else if (type == 3) {
            DbCmp.savePosition(owner.context, owner.path, owner.pageCount, owner.pageIndex, owner.pageSub);
         } else if (type == 12) {
            owner.fileType = 1;
            ImageViewControl control = owner.viewControl;
            if (control != null) {
               control.setIconType(1);
            }
         }

         // Per-book state is cleared before the new path is set, so loadImage starts from a blank
         // page count and cache.
         owner.pendingLoad = false;
         owner.refererUrl = null;
         owner.hasCache = false;
         owner.cacheIndex = 0;
         owner.resetPage();
         owner.sourceTitle = item.title;
         owner.sourceType = item.sourceType;
         owner.path = item.path;
         owner.pageIndex = item.pageIndex;
         owner.pageSub = item.subPage;
         // pageCount is 0 until loadImage learns the new book's size; pageIndex and subPage hold
         // the position to restore.
         owner.pageCount = 0;
         owner.loadImage(false);
      }
   }
}
