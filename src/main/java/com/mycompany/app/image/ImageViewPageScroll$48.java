/*
 * Handles choices in the book list dialog. Selecting an entry in the open book only jumps to a
 * valid page. Selecting another book saves the current reading position for the current type,
 * resets the scroll's loading and page fields to the new book and reloads the view. Closing the
 * list starts a fresh BookTask, flagging any running one as cancelled, but only when pages are
 * loaded.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.db.DbAlbum;
import com.mycompany.app.db.DbCmp;
import com.mycompany.app.db.DbPdf;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

    class ImageViewPageScroll$48 implements DialogListBook.ListBookListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$48(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void onItemSelected(int groupPos, MainItem.ChildItem childItem, int childPos) {
            // changed is set and the dialog closed before any checks, so even a selection that is
            // then rejected counts as a change.
            this.scroll.changed = true;
            this.scroll.closeBookDialog();
            // An entry without a path is rejected with a toast.
            if (TextUtils.isEmpty(childItem.path)) {
                MainUtil.showToast(this.scroll.context, R.string.invalid_path);
                return;
            }

            // Same book: only move to the selected page
            if (childItem.path.equals(this.scroll.currentPath)) {
                if (this.scroll.compress != null && this.scroll.pageCount != 0) {
                    // Selecting the page already shown is a no-op, even if its sub page differs.
                    if (childItem.pageIndex == this.scroll.currentIndex) return;
                    // The index must lie in 0..pageCount-1; with pageCount 10, pageIndex 10 or -1
                    // is rejected.
                    if (childItem.pageIndex < 0 || childItem.pageIndex >= this.scroll.pageCount) {
                        MainUtil.showToast(this.scroll.context, R.string.invalid_path);
                        return;
                    }

                    this.scroll.currentIndex = childItem.pageIndex;
                    this.scroll.currentSub = childItem.subPage;
                    this.scroll.loadCurrentPage(true);
                    return;
                }

                // The same book was chosen, but there is no compress or no loaded page to move
                // within.
                MainUtil.showToast(this.scroll.context, R.string.no_image);
                return;
            }

            this.scroll.setSystemBars(false);
            // The position is saved to the store for types 1, 2 and 3. Type 12 saves nothing and
            // becomes type 1, and the control icon is switched to match.
            if (this.scroll.type == 1) {
                DbAlbum.savePosition(this.scroll.context, this.scroll.currentPath, this.scroll.pageCount, this.scroll.currentIndex, this.scroll.currentSub);
            } else if (this.scroll.type == 2) {
                DbPdf.savePosition(this.scroll.context, this.scroll.currentPath, this.scroll.pageCount, this.scroll.currentIndex, this.scroll.currentSub);
            } else if (this.scroll.type == 3) {
                DbCmp.savePosition(this.scroll.context, this.scroll.currentPath, this.scroll.pageCount, this.scroll.currentIndex, this.scroll.currentSub);
            } else if (this.scroll.type == 12) {
                this.scroll.type = 1;
                if (this.scroll.imageControl != null) {
                    this.scroll.imageControl.setIconType(1);
                }
            }

            // Reload, cache and active state are cleared and mode is forced to 0 before the fields
            // point at the new book.
            this.scroll.reloading = false;
            this.scroll.cachedPath = null;
            this.scroll.active = false;
            this.scroll.mode = 0;
            this.scroll.resetPageState();
            this.scroll.currentName = childItem.name;
            this.scroll.currentId = childItem.id;
            this.scroll.currentPath = childItem.path;
            this.scroll.currentIndex = childItem.pageIndex;
            this.scroll.currentSub = childItem.subPage;
            // pageCount is reset to 0 so the old book's count does not carry over into
            // reloadView(false).
            this.scroll.pageCount = 0;
            this.scroll.reloadView(false);
        }

        @Override
        public final void onClose() {
            // No new task is started unless compress exists and pages are loaded.
            if (this.scroll.compress == null || this.scroll.pageCount == 0) {
                MainUtil.showToast(this.scroll.context, R.string.no_image);
                return;
            }

            if (this.scroll.bookTask != null) {
                // The running task is only flagged as cancelled, then replaced by a new task that
                // runs with the scroll's context.
                this.scroll.bookTask.cancelled = true;
            }

            this.scroll.bookTask = null;
            this.scroll.bookTask = new ImageViewPageScroll.BookTask(this.scroll);
            this.scroll.bookTask.execute2(this.scroll.context);
        }
    }
