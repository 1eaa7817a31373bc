/*
 * Vertical book viewer built on ImageViewList. The constructor builds contentView, then rootView,
 * then the pager, hooks the system bar listeners and posts $2 for the rest of setup. When a load
 * reports its page count, onBookLoaded clamps pageIndex, creates or updates the ImageListAdapter
 * over the inherited compress and scrolls through syncPageState. loadPage, refreshPage and
 * updateReverse also call syncPageState. Each dialog is held in its own field, which blocks a
 * second copy until it is cleared. release sets closed, closes dialogs, frees the book and the web
 * loaders and detaches from the window.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.dialog.DialogSetImgTrans;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MySizeFrame;
import com.mycompany.app.web.WebLoadWrap;

/**
 * The book viewer that shows the pages one below the other in a vertical list. The activity
 * hands it the book and shows its contentView; the viewer builds its views and loads the pages.
 */
public class ImageViewListVert extends ImageViewList {
    /**
     * Asks where to save the file at url, then downloads it.
     */
    public static void showSaveDialog(ImageViewListVert owner, String url, String mime, String referer) {
        // Only one preview dialog at a time: with no activity, a dialog already in previewDialog
        // or an empty url, the call does nothing.
        if (owner.activity == null || owner.previewDialog != null || TextUtils.isEmpty(url)) {
            return;
        }
        // The url, type and referer are kept on the owner, because the dialog's listener $49
        // receives only the owner.
        owner.saveUrl = url;
        owner.saveType = mime;
        owner.refererUrl = referer;
        owner.previewDialog = new DialogSetDown(owner.activity, url, mime, false, false, true, 0,
                new ImageViewListVert$49(owner));
        // previewDialog stays non-null until something clears it, so any further call to this
        // method returns at once.
        owner.previewDialog.setOnDismissListener(new ImageViewListVert$50(owner));
    }
    public View uiBar;
    public FrameLayout contentView;
    public MySizeFrame rootView;
    public ImageViewListHori.ListPager pagerView;
    public MyButtonImage menuButton;
    public ImageCoverView imageCoverView;
    public ImageListAdapter imageHolder;
    public WebLoadWrap webLoad;
    public WebLoadWrap webLoadAlt;
    public Runnable serverDelayTask;
    /**
     * Save target read and cleared by ImageViewListVert$82 when it copies the shown page.
     */
    public MainUri.UriItem pendingItem;
    public String pendingTitle;
    public String saveUrl;
    public String saveInfo;
    public String saveType;
    public String pendingUrl;
    public String pendingSubUrl;
    /**
     * Name typed in the rename dialog; resetEdit reads it once and sets it back to null.
     */
    public String editText;
    public int pendingFlag;
    public int pendingUrlType;
    public int pendingSubType;
    public boolean downloading;
    public Bitmap pendingBitmap;
    /**
     * Path of the open book; loadPage drops requests for any other path, and a successful rename
     * replaces it.
     */
    public String path;
    public String imageName;
    public String sourceTitle;
    public String rawPath;
    public String imagePath;
    /**
     * Name of the page the last finished scroll stopped on, taken from compress.getName.
     */
    public String extraB;
    public String refererUrl;
    public int fileType;
    public int imageType;
    public int loadType;
    public int pageSub;
    public int rawSub;
    /**
     * Copied from pageIndex each time syncPageState runs with pages loaded.
     */
    public int childIndex;
    public int cacheIndex;
    /**
     * Last size given to applyTransform, together with viewHeight.
     */
    public int viewWidth;
    public int viewHeight;
    public int pageOffset;
    public int sourceType;
    public android.util.DisplayMetrics cachedInfo;
    /**
     * Set once in the constructor; later preference changes do not update it.
     */
    public boolean reverse;
    public boolean pendingInit;
    /**
     * Set first by release, so a load finishing afterwards stops in onBookLoaded.
     */
    public boolean closed;
    public boolean pendingLoad;
    public boolean hasCache;
    public boolean skipReopen;
    public boolean imageChanged;

    /**
     * Views are built at once, but the rest of setup ($2) is posted on rootView and runs on the UI
     * thread after the constructor returns.
     */
    public ImageViewListVert(ImageViewActivity activity, String path) {
        super(activity);
        this.path = path;
        this.rawPath = path;
        this.sourceTitle = MainUtil.getFileName(path);
        // the book type, which the pieces read as fileType and as imageType
        this.fileType = this.imageType = Compress.getType(path);
        // True when exactly one of the two holds: a right-to-left layout with the reverse
        // preference off gives true, and right-to-left with it on gives false.
        this.reverse = MainUtil.isRtl(context) != PrefImage.mReverse;

        contentView = new FrameLayout(activity);
        rootView = new MySizeFrame(activity);
        // -1, -1 is MATCH_PARENT for width and height, so each layer fills the one that holds it.
        contentView.addView(rootView, -1, -1);
        pagerView = new ImageViewListHori.ListPager(activity);
        rootView.addView(pagerView, -1, -1);
        pagerView.setOnClickListener(new ImageViewListVert$13(this));
        menuButton = addControls(contentView, R.drawable.outline_more_vert_dark_24);

        // The window's decor view carries the system bar listener; release removes it again.
        uiBar = activity.getWindow().getDecorView();
        uiBar.setOnSystemUiVisibilityChangeListener(new ImageViewListVert$1(this));
        activity.systemBarListener = new ImageViewListVert$29(this);
        rootView.post(new ImageViewListVert$2(this));
    }

    /*--------------------------
        the book
    --------------------------*/

    public void loadImage(boolean keep) {
        loadBook(keep);
    }

    public String getBookPath() {
        return path;
    }

    public int getBookType() {
        return fileType;
    }

    public void setSubPage(int sub) {
        pageSub = sub;
    }

    /**
     * Shown pages follow the new count; a book without pages ends the viewer.
     */
    public void onBookLoaded(int count) {
        // The cover is taken down first, even when the viewer was closed meanwhile.
        showCover(false);
        if (closed) {
            return;
        }
        pageCount = count;
        if (count == 0) {
            MainUtil.showToast(context, R.string.no_image);
            closeAfterError();
            return;
        }
        // Clamps the old index into the new book: with count 5, index 7 becomes 4 and -1 becomes
        // 0.
        pageIndex = Math.max(0, Math.min(pageIndex, count - 1));
        // The adapter is made once and set on the pager; later loads only give it the new
        // compress.
        if (imageHolder == null) {
            imageHolder = new ImageListAdapter(compress, new ImageViewListVert$20(this));
            pagerView.setAdapter(imageHolder);
        } else {
            imageHolder.setCompress(compress);
        }
        // Scrolls to the clamped index now; the background task and the two posted tasks run only
        // after this method returns.
        syncPageState();
        activity.runBackground(new ImageViewListVert$33(this));
        rootView.post(new ImageViewListVert$21(this));
        rootView.post(new ImageViewListVert$30(this));
    }

    /**
     * Scrolls the list to pageIndex and shows its number.
     */
    public void syncPageState() {
        // Without an adapter or pages there is nothing to scroll to.
        if (imageHolder == null || pageCount == 0) {
            return;
        }
        childIndex = pageIndex;
        // Scrolls only when the list shows another position, so a repeated call on the same page
        // leaves the list where it is.
        if (pagerView.getShownPosition() != pageIndex) {
            pagerView.scrollToPosition(pageIndex);
        }
        if (viewControl != null) {
            viewControl.setViewInfo(false, imageType, loadType, compress, pageCount, pageIndex, pageSub);
        }
    }

    /**
     * The page that a finished scroll stopped on: its name becomes extraB, and a gif page
     * plays in the gif view.
     */
    public void prepareTransView() {
        if (compress == null) {
            return;
        }
        extraB = compress.getName(pageIndex);
        // The gif view is made only once, on the first page whose name ends in .gif in any case,
        // so PAGE.GIF counts; its start is posted to rootView.
        if (gifView == null && extraB != null && extraB.toLowerCase().endsWith(".gif") && rootView != null) {
            gifView = new ImageGifView(activity);
            rootView.post(new ImageViewListVert$23(this, true));
        }
    }

    public void applyTransform(int viewWidth, int viewHeight, boolean refresh) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        // With refresh and a viewControl, the page info is pushed again, giving the current page
        // and sub both as old and as new.
        if (refresh && viewControl != null) {
            viewControl.setPageInfo(false, pageIndex, pageSub, pageIndex, pageSub);
        }
    }

    public void loadPage(int count, int index, int sub, int direction, String path, boolean confirmed, boolean quiet) {
        // Drops the request when no book is open or when it names a path other than the open
        // book's.
        if (compress == null || !TextUtils.equals(path, this.path)) {
            return;
        }
        // direction is added to index: index 3 with direction -1 goes to page 2. The bound is the
        // count passed in; past either end nothing moves, and the toast shows only when the
        // request is confirmed and not quiet.
        int next = index + direction;
        if (next < 0 || next >= count) {
            if (confirmed && !quiet) {
                MainUtil.showToast(context, R.string.no_image);
            }
            return;
        }
        pageIndex = next;
        pageSub = sub;
        syncPageState();
    }

    public void resetPage() {
        // Teardown order: the book task is flagged cancelled, the gif view is released and
        // removed, compress is released, and the adapter is left without a book.
        if (bookTask != null) {
            bookTask.cancelled = true;
            bookTask = null;
        }
        if (gifView != null) {
            gifView.release();
            rootView.removeView(gifView);
            gifView = null;
        }
        if (compress != null) {
            compress.release();
            compress = null;
        }
        pageCount = 0;
        if (imageHolder != null) {
            imageHolder.setCompress(null);
        }
    }

    public void updateReverse(boolean reload) {
        // All items are bound again only when reload is asked; the position is synced either way.
        if (imageHolder != null && reload) {
            imageHolder.notifyDataSetChanged();
        }
        syncPageState();
    }

    /**
     * The list keeps its order, so only the shown page is put back in place.
     */
    public void refreshPage() {
        syncPageState();
    }

    public void closeAfterError() {
        // With no activity there is nothing to finish.
        if (activity != null) {
            activity.finish();
        }
    }

    public static void showPath(ImageViewListVert owner) {
        ImageViewListHori.saveCover(owner.context, owner.compress, owner.pageIndex, owner.imagePath);
    }

    public static void refreshScreen(ImageViewListVert owner) {
        ImageViewListHori.prefetch(owner.compress, owner.pageIndex);
    }

    /**
     * A web page gave the picture of page index: the page shows it from now on.
     */
    public static void onLoadError(ImageViewListVert owner, int index, String url) {
        // Once the book or adapter is gone, for example after resetPage, the url is ignored.
        if (owner.compress == null || owner.imageHolder == null) {
            return;
        }
        owner.compress.updatePath(index, null, url);
        owner.imageHolder.notifyItemChanged(index);
    }

    public static void startTransition(ImageViewListVert owner) {
        // At most one transition view, and only while contentView exists; it is added last, so it
        // lies over the pages.
        if (owner.transView != null || owner.contentView == null) {
            return;
        }
        owner.transView = new ImageTransView(owner.activity, null);
        owner.contentView.addView(owner.transView, -1, -1);
    }

    /*--------------------------
        screen and controls
    --------------------------*/
    public boolean isLandscape() {
        return MainUtil.isLandscape(context);
    }

    public boolean isScrollEnabled() {
        // Scrolling is allowed with no rootView, or while rootView is not scaled wider: scaleX 1
        // allows it, 1.5 blocks it.
        return rootView == null || rootView.getScaleX() <= 1f;
    }

    /**
     * Applies the fullscreen state to the system bars.
     */
    public void updateFullscreen() {
        toggleSystemUi();
    }

    public void updateCover(boolean anim) {
        hideControls(anim);
    }

    public void reopenDialog(boolean anim) {
        showControls(anim);
    }

    public void resetControls(boolean anim) {
        setBarVisible(anim);
    }

    public void showControls() {
        showBottomBar();
    }

    public void initView(boolean reload) {
        // Called before the views exist, it only sets pendingInit.
        if (rootView == null) {
            pendingInit = true;
            return;
        }
        rootView.setBackgroundColor(PrefImage.mBackColor);
        refreshPage();
    }

    public void refreshLayout() {
        if (viewControl != null) {
            viewControl.setPageInfo(false, pageIndex, pageSub, pageIndex, pageSub);
        }
    }

    /**
     * A name typed in the edit dialog renames the book, which opens again under its new path.
     */
    public void resetEdit() {
        // Edit state is cleared first, so the edit dialog can open again even when no rename
        // follows.
        imageChanged = false;
        editDialog = null;
        String name = editText;
        editText = null;
        // An empty name, or the name the file already has, leaves the book as it is.
        if (TextUtils.isEmpty(name) || TextUtils.equals(name, MainUtil.getFileName(path))) {
            return;
        }
        String renamed = ImageViewListHori.renameBook(context, path, name);
        // When renameBook returns null the old path stays; otherwise path, rawPath and the title
        // follow the new name.
        if (renamed != null) {
            path = renamed;
            rawPath = renamed;
            sourceTitle = MainUtil.getFileName(renamed);
        }
    }

    public void showEditDialog() {
        // editDialog blocks a second edit dialog; resetEdit sets it back to null.
        if (activity == null || editDialog != null) {
            return;
        }
        editDialog = new DialogEditText(activity, R.string.rename, MainUtil.getFileName(path), new ImageViewListVert$17(this));
        editDialog.setOnDismissListener(new ImageViewListVert$18(this));
    }

    public static void cancelEdit(ImageViewListVert owner) {
        owner.imageChanged = false;
    }

    public static void restoreEdit(ImageViewListVert owner, boolean reload, boolean anim) {
        owner.updateReverse(reload);
        owner.reopenDialog(anim);
    }

    public Bitmap captureBitmap() {
        return MainUtil.getViewBitmap(rootView, null, false);
    }

    public void setBusy(boolean pause) {
        // Pausing also hides the controls without animation; then $12 for a pause or $11 for a
        // resume runs on rootView's queue.
        if (pause) {
            updateCover(false);
        }
        if (rootView != null) {
            rootView.post(pause ? new ImageViewListVert$12(this) : new ImageViewListVert$11(this));
        }
    }

    public void onCaptureFinished() {
        setBusy(false);
    }

    /*--------------------------
        menus and dialogs
    --------------------------*/
    public void showMenu(View anchor) {
        // Each menu replaces popupMenu; the three menus differ only in their titles and listener.
        popupMenu = new MyPopupMenu(activity, contentView, anchor, ImageViewListHori.getMenuItems(ImageViewListHori.MENU_TITLES), true, new ImageViewListVert$6(this));
    }

    public void showRotateMenu(View anchor) {
        popupMenu = new MyPopupMenu(activity, contentView, anchor, ImageViewListHori.getMenuItems(ImageViewListHori.ROTATE_TITLES), true, new ImageViewListVert$31(this));
    }

    public void showReverseMenu(View anchor) {
        popupMenu = new MyPopupMenu(activity, contentView, anchor, ImageViewListHori.getMenuItems(ImageViewListHori.REVERSE_TITLES), true, new ImageViewListVert$32(this));
    }

    public void showSettingDialog() {
        // Each dialog has its own field, which stays set while the dialog is open and blocks a
        // second copy of it.
        if (activity == null || settingDialog != null) {
            return;
        }
        settingDialog = new DialogSetImage(activity, DialogSetImage.TYPE_MODE, new ImageViewListVert$34(this));
        settingDialog.setOnDismissListener(new ImageViewListVert$35(this));
    }

    public void showColorDialog() {
        if (activity == null || imageSetDialog != null) {
            return;
        }
        imageSetDialog = new DialogSetImage(activity, DialogSetImage.TYPE_COLOR, new ImageViewListVert$41(this));
        imageSetDialog.setOnDismissListener(new ImageViewListVert$42(this));
    }

    public void showTextDialog() {
        if (activity == null || optionDialog != null) {
            return;
        }
        optionDialog = new DialogSetImgTrans(activity, null);
        optionDialog.setOnDismissListener(new ImageViewListVert$40(this));
    }

    /**
     * The shown page is offered for download with its name and place; a page at a web address opens the
     * download dialog ($46).
     */
    public void showSetDownDialog() {
        // With no book the url is null and goes on to showSaveDialog, which rejects it.
        String url = compress == null ? null : compress.getPath(pageIndex);
        // A web address shows the cover and hands the url to $46 on a background thread; any other
        // path goes straight to the save dialog, with the mime type worked out from the url.
        if (android.webkit.URLUtil.isNetworkUrl(url)) {
            showCover(true);
            activity.runBackground(new ImageViewListVert$46(this, url));
            return;
        }
        showSaveDialog(this, url, MainUtil.getUrlMime(url, true), refererUrl);
    }

    public void onRotateClosed() {
        popupMenu = null;
    }

    public void onReverseClosed() {
        popupMenu = null;
    }

    public void showListBook() {
        if (activity == null || listBookDialog != null) {
            return;
        }
        // Other dialogs are closed and the controls hidden before the book list opens.
        closePreview();
        updateCover(false);
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        // The list is set up with the open book's type and shown as a dialog.
        config.listType = fileType;
        config.isDialog = true;
        listBookDialog = new DialogListBook(activity, config, path, new ImageViewListVert$43(this));
        listBookDialog.setOnDismissListener(new ImageViewListVert$44(this));
    }

    public void stopBookTask() {
        closeListBookDialog();
    }

    public void setCover() {
        if (rootView != null) {
            rootView.post(new ImageViewListVert$22(this));
        }
    }

    public void onCropDismissed() {
        closeSettingDialog();
    }

    public void onSetDismissed() {
        closeOptionDialog();
    }

    public void onFilterDismissed() {
        closeImageSetDialog();
    }

    public void onDownUrlDismissed() {
        closeDownUrlDialog();
    }

    public void onPreviewDismissed() {
        closeSetDownDialog();
    }

    public void onPreviewDone() {
        closePreviewDialog();
    }

    public void closePreview() {
        closeOtherDialog();
    }

    /**
     * Keeps the reading position of the book for its next opening.
     */
    public void onPause() {
        // The page count is saved with pageIndex and pageSub, before setBusy(true) hides the
        // controls.
        ImageViewListHori.savePosition(context, fileType, path, pageCount, pageIndex, pageSub);
        setBusy(true);
    }

    public void release() {
        // Set first, so a book load finishing during or after release does nothing more in
        // onBookLoaded.
        closed = true;
        closePreview();
        // resetPage still uses rootView to remove the gif view, so rootView is set to null only at
        // the end.
        resetPage();
        if (webLoad != null) {
            webLoad.release();
            webLoad = null;
        }
        if (webLoadAlt != null) {
            webLoadAlt.release();
            webLoadAlt = null;
        }
        releaseViews();
        if (uiBar != null) {
            // The listener is removed from the decor view so the window stops calling back into
            // this viewer.
            uiBar.setOnSystemUiVisibilityChangeListener(null);
            uiBar = null;
        }
        rootView = null;
    }
}
