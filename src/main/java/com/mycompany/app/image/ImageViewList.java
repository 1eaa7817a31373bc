/*
 * Base of the list viewers. It holds the views, the dialogs, the open Compress book and the page
 * position that both viewers share. addControls builds the bottom bar and the cover over the
 * content. loadBook starts a BookTask that opens the book and, on first opening, reads the saved
 * position in the background, then hands the page count to the subclass through onBookLoaded. Each
 * dialog field holds at most one open dialog, and its close method dismisses and clears it.
 * Subclasses supply the book's path and type and the actions of the menu rows.
 */
package com.mycompany.app.image;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.list.ListTask;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeLinear;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.zoom.ZoomImageAttacher;

/**
 * What the two list viewers, ImageViewListHori and ImageViewListVert, have in common: the views
 * and dialogs they hold under the same names and the code that runs alike on both.
 */
public abstract class ImageViewList {
    public com.mycompany.app.dialog.DialogCapture captureDialog;
    public ImageViewActivity activity;
    public Context context;
    public ZoomImageAttacher zoomAttacher;
    public ImageViewControl viewControl;
    public MyFadeLinear fadeLayout;
    public MyCoverView coverView;
    public ImageTransView transView;
    public ImageGifView gifView;
    public MyFadeFrame guideFrame;
    public Compress compress;
    public BookTask bookTask;
    public ListTask listTask;
    public DialogListBook listBookDialog;
    public MyPopupMenu popupMenu;
    public Dialog settingDialog;
    public Dialog optionDialog;
    public Dialog imageSetDialog;
    public Dialog downUrlDialog;
    public Dialog setDownDialog;
    public Dialog previewDialog;
    public Dialog editDialog;
    /**
     * The page file path that ImageViewListHori$82 copies out and clears once writing is allowed.
     */
    public String pendingPath;
    public int pageCount;
    public int pageIndex;
    public boolean fullscreen;
    public boolean released;

    public ImageViewList(ImageViewActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        // -1 means no position yet; BookTask reads the saved position only while pageIndex is
        // below zero.
        this.pageIndex = -1;
    }

    /**
     * Puts the control bar (page info and a button with icon) at the bottom of layout and the
     * cover over all; the button is returned.
     */
    public MyButtonImage addControls(FrameLayout layout, int icon) {
        fadeLayout = new MyFadeLinear(activity);
        fadeLayout.setGravity(Gravity.CENTER_VERTICAL);
        fadeLayout.setBackgroundColor(0x80000000);
        viewControl = new ImageViewControl(activity);
        // Width 0 with weight 1 lets the control take all the width the square button leaves.
        fadeLayout.addView(viewControl, new android.widget.LinearLayout.LayoutParams(0, -2, 1f));
        MyButtonImage button = new MyButtonImage(activity);
        button.setImageResource(icon);
        // 48 dp converted to pixels and rounded, used for both sides of the button.
        int size = Math.round(MainUtil.dpToPx(context, 48));
        fadeLayout.addView(button, size, size);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the bar spans the full width at the
        // bottom; the cover, added after it, is drawn above both the bar and the content.
        layout.addView(fadeLayout, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        coverView = new MyCoverView(activity);
        layout.addView(coverView, -1, -1);
        return button;
    }

    /**
     * Opens the book in background; the pages show once it is read.
     */
    public void loadBook(boolean keep) {
        // The older task is only flagged. bookTask is replaced below, so its onPostExecute finds
        // it is no longer the owner's task and returns without applying its result.
        if (bookTask != null) {
            bookTask.cancelled = true;
        }
        // With keep false, a book open at a path other than getBookPath is released so the new
        // task opens the new path; a book already open at the same path is reused.
        if (!keep && compress != null && !TextUtils.equals(compress.filePath, getBookPath())) {
            compress.release();
            compress = null;
        }
        showCover(true);
        // The task copies owner.compress when it is built, so a null here makes it open a new
        // Compress.
        bookTask = new BookTask(this);
        bookTask.execute2(context);
    }

    /**
     * Opens the book and reads the saved position in the background, then hands both to the owner.
     * opened records whether this task made the Compress, so onCancelled releases only a book it
     * opened itself.
     */
    public static class BookTask extends MyAsyncTask {
        public final ImageViewList owner;
        public Compress compress;
        public MainItem.ChildItem saved;
        private boolean opened;

        public BookTask(ImageViewList owner) {
            this.owner = owner;
            this.compress = owner.compress;
        }

        @Override
        public void runInBackground() {
            if (compress == null) {
                compress = new Compress(owner.context, owner.getBookPath());
                opened = true;
            }
            // Only before any page is set; once pageIndex is 0 or more, reloading keeps the
            // current page.
            if (owner.pageIndex < 0) {
                saved = ImageViewListHori.getSavedItem(owner.context, owner.getBookType(), owner.getBookPath());
            }
        }

        @Override
        public void onPostExecute() {
            // A task that a later loadBook replaced drops its result here.
            if (owner.bookTask != this) {
                return;
            }
            owner.bookTask = null;
            owner.compress = compress;
            owner.released = false;
            // The stored page index and sub page are applied before onBookLoaded, so the subclass
            // scrolls straight to them; ImageViewListHori clamps the index to the page count
            // there.
            if (saved != null) {
                owner.pageIndex = saved.pageIndex;
                owner.setSubPage(saved.pagePos);
            }
            owner.onBookLoaded(compress.getCount());
        }

        @Override
        public void onCancelled() {
            if (opened && compress != null) {
                compress.release();
                compress = null;
            }
        }
    }

    public void showCover(boolean show) {
        if (coverView == null) {
            return;
        }
        if (show) {
            coverView.show(true);
        } else {
            coverView.hide(true);
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isBusy() {
        // Busy while a book is loading or the book list dialog is open.
        return bookTask != null || listBookDialog != null;
    }

    /**
     * Applies the fullscreen state to the system bars.
     */
    public void toggleSystemUi() {
        if (activity != null) {
            activity.updateWindowMode();
        }
    }

    public void hideControls(boolean anim) {
        if (fadeLayout != null) {
            fadeLayout.hide(true, anim);
        }
    }

    public void showControls(boolean anim) {
        // In fullscreen the bar stays hidden; showBottomBar clears the flag before calling this.
        if (fadeLayout != null && !fullscreen) {
            fadeLayout.hide(false, anim);
        }
    }

    /**
     * Hides the bar and enters fullscreen; the flag is set before toggleSystemUi so the activity
     * reads the new state.
     */
    public void setBarVisible(boolean anim) {
        hideControls(anim);
        fullscreen = true;
        toggleSystemUi();
    }

    public void showBottomBar() {
        fullscreen = false;
        toggleSystemUi();
        showControls(true);
    }

    public void closeListBookDialog() {
        if (listBookDialog != null) {
            listBookDialog.dismiss();
            listBookDialog = null;
        }
    }

    public void closeSettingDialog() {
        if (settingDialog != null) {
            settingDialog.dismiss();
            settingDialog = null;
        }
    }

    public void closeOptionDialog() {
        if (optionDialog != null) {
            optionDialog.dismiss();
            optionDialog = null;
        }
    }

    public void closeImageSetDialog() {
        if (imageSetDialog != null) {
            imageSetDialog.dismiss();
            imageSetDialog = null;
        }
    }

    public void closeDownUrlDialog() {
        if (downUrlDialog != null) {
            downUrlDialog.dismiss();
            downUrlDialog = null;
        }
    }

    public void closeSetDownDialog() {
        if (setDownDialog != null) {
            setDownDialog.dismiss();
            setDownDialog = null;
        }
    }

    public void closePreviewDialog() {
        if (previewDialog != null) {
            previewDialog.dismiss();
            previewDialog = null;
        }
    }

    /**
     * Closes the list, setting, option, image-set, download and preview dialogs and the popup
     * menu. The edit and capture dialogs are left as they are.
     */
    public void closeOtherDialog() {
        closeListBookDialog();
        closeSettingDialog();
        closeOptionDialog();
        closeImageSetDialog();
        closeDownUrlDialog();
        closeSetDownDialog();
        closePreviewDialog();
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }

    /**
     * Stops the list task and lets the translation view and the zoom attacher go.
     */
    public void releaseViews() {
        // Of the dialogs, only the edit dialog is dismissed here, since closeOtherDialog leaves it
        // open.
        if (editDialog != null) {
            editDialog.dismiss();
            editDialog = null;
        }
        if (listTask != null) {
            listTask.cancel();
            listTask = null;
        }
        if (transView != null) {
            transView.release();
            transView = null;
        }
        if (zoomAttacher != null) {
            zoomAttacher.release();
            zoomAttacher = null;
        }
    }

    /**
     * The path and type BookTask uses to open the book and look up its saved position.
     */
    public abstract String getBookPath();
    public abstract int getBookType();
    /**
     * BookTask calls setSubPage with the saved sub page first, then onBookLoaded with the book's
     * page count.
     */
    public abstract void setSubPage(int sub);
    public abstract void onBookLoaded(int count);
    public abstract void showMenu(View anchor);
    public abstract void showRotateMenu(View anchor);
    public abstract void showReverseMenu(View anchor);
    public abstract void showListBook();
    public abstract void setCover();
    public abstract void showSettingDialog();
    public abstract void showColorDialog();
    public abstract void showTextDialog();
    public abstract void showSetDownDialog();
    public abstract void showEditDialog();
}
