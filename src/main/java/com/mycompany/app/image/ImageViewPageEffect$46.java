/*
 * Listener for the book list dialog. Closing it starts a fresh BookTask for the current book and
 * flags any earlier one as cancelled. Selecting an item either jumps to another page of the open
 * book, or saves the current book's position and loads the chosen book from scratch. willReload
 * predicts whether a load will happen, so settingChanged is set before the dialog's dismiss
 * listener runs.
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

class ImageViewPageEffect$46 implements DialogListBook.ListBookListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$46(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onClose() {
        // With no compress source or no pages, only a toast is shown and no task starts.
        if (this.effect.compress == null || this.effect.pageCount == 0) {
            MainUtil.showToast(this.effect.context, R.string.no_image);
            return;
        }
        if (this.effect.bookTask != null) {
            // The earlier task is only flagged as cancelled here before a new one replaces it.
            this.effect.bookTask.cancelled = true;
        }
        this.effect.bookTask = null;
        this.effect.bookTask = new ImageViewPageEffect.BookTask(this.effect);
        this.effect.bookTask.execute2(this.effect.context);
    }

    @Override
    public final void onItemSelected(int position, MainItem.ChildItem childItem, int index) {
        // Set first, only when a new page or book loads, so the dismiss listener does not restore controls over it.
        if (willReload(childItem)) {
            this.effect.settingChanged = true;
        }
        this.effect.dismissBookDialog();
        if (TextUtils.isEmpty(childItem.path)) {
            MainUtil.showToast(this.effect.context, R.string.invalid_path);
        } else if (childItem.path.equals(this.effect.bookPath)) {
            // For the same book, the page changes only when the index differs and lies in
            // 0..pageCount-1; for example, pageCount 3 allows 0 to 2, and index 5 gives a toast.
            if (this.effect.compress == null || this.effect.pageCount == 0) {
                MainUtil.showToast(this.effect.context, R.string.no_image);
            } else if (childItem.pageIndex != this.effect.pageIndex) {
                if (childItem.pageIndex < 0 || childItem.pageIndex >= this.effect.pageCount) {
                    MainUtil.showToast(this.effect.context, R.string.invalid_path);
                    return;
                }
                this.effect.pageIndex = childItem.pageIndex;
                this.effect.pagePos = childItem.pagePos;
                // Cleared so no OCR text from the previous page is kept for the new one.
                this.effect.ocrText = null;
                this.effect.showPage();
            }
        } else {
            // Saves the position of the current book before opening another one
            this.effect.hideViews(false);
            // Each view type saves its position to its own store; type 12 saves nothing and is
            // switched to 1, with the control icon updated to match.
            if (this.effect.viewType == 1) {
                DbAlbum.savePosition(this.effect.context, this.effect.bookPath, this.effect.pageCount, this.effect.pageIndex, this.effect.pagePos);
            } else if (this.effect.viewType == 2) {
                DbPdf.savePosition(this.effect.context, this.effect.bookPath, this.effect.pageCount, this.effect.pageIndex, this.effect.pagePos);
            } else if (this.effect.viewType == 3) {
                DbCmp.savePosition(this.effect.context, this.effect.bookPath, this.effect.pageCount, this.effect.pageIndex, this.effect.pagePos);
            } else if (this.effect.viewType == 12) {
                this.effect.viewType = 1;
                if (this.effect.viewControl != null) {
                    this.effect.viewControl.setIconType(1);
                }
            }
            // All state of the old book is reset before the new title, tag, path and start
            // position are set, and pageCount is 0 when loadBook(false) starts.
            this.effect.bookLoaded = false;
            this.effect.bookData = null;
            this.effect.bookChanged = false;
            this.effect.loadType = 0;
            this.effect.resetBook();
            this.effect.bookTitle = childItem.title;
            this.effect.bookTag = childItem.tag;
            this.effect.bookPath = childItem.path;
            this.effect.pageIndex = childItem.pageIndex;
            this.effect.pagePos = childItem.pagePos;
            this.effect.pageCount = 0;
            this.effect.loadBook(false);
        }
    }

    /**
     * Mirrors the branches of onItemSelected: it returns true for a different non-empty path, or
     * for the same book when a valid new page index will be shown. An empty path, or an invalid or
     * unchanged index, gives false.
     */
    private boolean willReload(MainItem.ChildItem childItem) {
        if (TextUtils.isEmpty(childItem.path)) {
            return false;
        }
        if (!childItem.path.equals(this.effect.bookPath)) {
            return true;
        }
        return this.effect.compress != null && this.effect.pageCount != 0
                && childItem.pageIndex != this.effect.pageIndex
                && childItem.pageIndex >= 0 && childItem.pageIndex < this.effect.pageCount;
    }
}
