/*
 * A book viewer that shows each page as one item of a horizontal RecyclerView. The constructor
 * builds the frame, the pager and the bottom bar, hooks the system bars and posts the rest of the
 * setup. loadBook then opens the book through BookTask, and onBookLoaded binds the adapter and
 * scrolls to pageIndex. pageIndex is the reading position, and getPosition maps it to a list
 * position, reversed when PrefImage.mReverse is set. Menu rows and dialogs call back into this
 * class. onPause stores the position in the database for the book's type, and release tears down
 * the dialogs, book, web loads and views.
 */
package com.mycompany.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.db.DbAlbum;
import com.mycompany.app.db.DbCmp;
import com.mycompany.app.db.DbPdf;
import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.dialog.DialogSetImgTrans;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MySizeFrame;
import com.mycompany.app.web.WebLoadWrap;
import com.mycompany.app.zoom.ZoomImageAttacher;

import java.util.ArrayList;
import java.util.List;

/**
 * The book viewer that shows the pages side by side in a horizontal list. The activity hands it
 * the book and shows its mainLayout; the viewer builds its views and loads the pages.
 */
public class ImageViewListHori extends ImageViewList {
    /**
     * Asks where to save the file at url, then downloads it.
     */
    public static void showSetDownDialog(ImageViewListHori owner, String url, String mime, String referer) {
        // Does nothing without an activity, while this dialog is already open, or for an empty
        // url.
        if (owner.activity == null || owner.setDownDialog != null || TextUtils.isEmpty(url)) {
            return;
        }
        // Other dialogs are closed first, so this one opens alone.
        owner.closeOtherDialog();
        owner.pendingUrl = url;
        owner.pendingMime = mime;
        owner.setDownDialog = new DialogSetDown(owner.activity, url, mime, false, false, true, 0,
                new ImageViewListHori$49(owner));
        owner.setDownDialog.setOnDismissListener(new ImageViewListHori$50(owner));
    }
    public View uiView;
    public FrameLayout mainLayout;
    public MySizeFrame frameView;
    public ListPager pager;
    public MyButtonImage zoomButton;
    public ImageCoverView imageCover;
    public ImageListAdapter imageList;
    public WebLoadWrap mainWebLoad;
    public WebLoadWrap subWebLoad;
    public Runnable pendingTask;
    public MainUri.UriItem pendingUri;
    public String pendingMimeType;
    public String pendingUrl;
    public String pendingCookie;
    public String pendingMime;
    public String mainUrl;
    public String subUrl;
    public String editValue;
    public int pendingIndex;
    public int mainIndex;
    public int subIndex;
    public boolean isDownStarted;
    public Bitmap captureBitmap;
    public String bookPath;
    public String bookInfo;
    public String title;
    public String dirName;
    public String coverPath;
    public String imageUri;
    public String caption;
    public String pageUrl;
    public int viewType;
    public int viewMode;
    public int pathType;
    public int subPage;
    public int rawSubPage;
    /**
     * The list position of the shown page, which differs from pageIndex when the order is
     * reversed.
     */
    public int curIndex;
    public int webIndex;
    public int halfWidth;
    public int halfHeight;
    public int scaleLevel;
    public long storageInfo;
    public boolean flipped;
    /**
     * Set by setupFlow when it runs before the frame exists.
     */
    public boolean initPending;
    /**
     * Once set, onBookLoaded only drops the cover and leaves the views alone.
     */
    public boolean isReleased;
    public boolean isWebMode;
    public boolean isWebLoaded;
    public boolean skipControls;
    public boolean editChanged;

    public ImageViewListHori(ImageViewActivity activity, String path) {
        super(activity);
        this.bookPath = path;
        this.dirName = path;
        this.title = MainUtil.getFileName(path);
        // the book type, which the pieces read as viewType and as viewMode
        this.viewType = this.viewMode = Compress.getType(path);
        // True when the layout direction and the reverse preference disagree: a right-to-left
        // layout with mReverse false, or left-to-right with it true.
        this.flipped = MainUtil.isRtl(context) != PrefImage.mReverse;

        mainLayout = new FrameLayout(activity);
        frameView = new MySizeFrame(activity);
        // -1 is MATCH_PARENT; the frame fills the layout and the pager fills the frame.
        mainLayout.addView(frameView, -1, -1);
        pager = new ListPager(activity);
        frameView.addView(pager, -1, -1);
        pager.setOnClickListener(new ImageViewListHori$13(this));
        // The bar and the cover go on mainLayout above frameView, and the bar's button is kept as
        // zoomButton.
        zoomButton = addControls(mainLayout, R.drawable.outline_zoom_in_dark_24);

        uiView = activity.getWindow().getDecorView();
        uiView.setOnSystemUiVisibilityChangeListener(new ImageViewListHori$1(this));
        activity.systemBarListener = new ImageViewListHori$29(this);
        // The rest of the setup is posted to the frame's queue, so it runs after the constructor
        // has returned.
        frameView.post(new ImageViewListHori$2(this));
    }

    /*--------------------------
        the book
    --------------------------*/

    public String getBookPath() {
        return bookPath;
    }

    public int getBookType() {
        return viewType;
    }

    public void setSubPage(int sub) {
        subPage = sub;
    }

    /**
     * Shown pages follow the new count; a book without pages ends the viewer.
     */
    public void onBookLoaded(int count) {
        // The cover comes down even when the viewer was released while the book loaded.
        showCover(false);
        if (isReleased) {
            return;
        }
        pageCount = count;
        if (count == 0) {
            MainUtil.showToast(context, R.string.no_image);
            finishLoad();
            return;
        }
        // Clamps the saved or current index into range: with 10 pages, -1 becomes 0 and 12 becomes
        // 9.
        pageIndex = Math.max(0, Math.min(pageIndex, count - 1));
        // The adapter is made once; a later load, such as after a rename, only gives it the new
        // book.
        if (imageList == null) {
            imageList = new ImageListAdapter(compress, new ImageViewListHori$20(this));
            pager.setAdapter(imageList);
        } else {
            imageList.setCompress(compress);
        }
        updatePage();
        activity.runBackground(new ImageViewListHori$33(this));
        frameView.post(new ImageViewListHori$21(this));
        frameView.post(new ImageViewListHori$30(this));
    }

    /**
     * A book with no pages is not stored. type picks the store: 1 DbAlbum, 2 DbPdf, 3 DbCmp; any
     * other type stores nothing.
     */
    public static void savePosition(Context context, int type, String path, int count, int index, int sub) {
        if (count == 0) {
            return;
        }
        if (type == 1) {
            DbAlbum.savePosition(context, path, count, index, sub);
        } else if (type == 2) {
            DbPdf.savePosition(context, path, count, index, sub);
        } else if (type == 3) {
            DbCmp.savePosition(context, path, count, index, sub);
        }
    }

    /**
     * Uses the same type mapping as savePosition. For any other type it returns null, so BookTask
     * keeps the current index.
     */
    public static MainItem.ChildItem getSavedItem(Context context, int type, String path) {
        if (type == 1) {
            return DbAlbum.getChildItem(context, path);
        } else if (type == 2) {
            return DbPdf.getChildItem(context, path);
        } else if (type == 3) {
            return DbCmp.getChildItem(context, path);
        }
        return null;
    }

    /**
     * With reverse set, positions run from the end: with 10 pages, index 0 maps to 9 and index 9
     * to 0. Applying it twice gives the index back, so it also maps positions to pages.
     */
    public static int getPosition(int count, int index) {
        return PrefImage.mReverse ? count - index - 1 : index;
    }

    /**
     * Scrolls the list to pageIndex and shows its number.
     */
    public void updatePage() {
        if (imageList == null || pageCount == 0) {
            return;
        }
        int position = getPosition(pageCount, pageIndex);
        curIndex = position;
        // Skipped when that item is already shown, so a page reached by scrolling does not jump.
        if (pager.getShownPosition() != position) {
            pager.scrollToPosition(position);
        }
        if (viewControl != null) {
            // The control bar gets the page count and the zero-based index, and shows the index
            // plus one.
            viewControl.setViewInfo(false, viewMode, pathType, compress, pageCount, pageIndex, subPage);
        }
    }

    /**
     * The page that a finished scroll stopped on: its name becomes imageUri, and a gif page
     * with a file here plays in the gif view.
     */
    public void refreshPage() {
        if (compress == null) {
            return;
        }
        imageUri = compress.getName(pageIndex);
        // The gif view is made only once, for the first gif page whose path the book can give.
        if (gifView == null && imageUri != null && imageUri.toLowerCase().endsWith(".gif") && frameView != null
                && compress.getPath(imageUri) != null) {
            gifView = new ImageGifView(activity);
            frameView.post(new ImageViewListHori$23(this, true));
        }
    }

    public void applyPosition(int halfWidth, int halfHeight, boolean refresh) {
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        if (refresh && viewControl != null) {
            viewControl.setPageInfo(false, pageIndex, subPage, pageIndex, subPage);
        }
    }

    public void loadPages(int count, int index, int sub, int direction, String path, boolean confirmed, boolean quiet) {
        // Ignored without a book, or when the request is for a path other than the open book.
        if (compress == null || !TextUtils.equals(path, bookPath)) {
            return;
        }
        // Steps from index by direction: index 4 with direction 1 gives 5. With count 5 that is
        // out of range, so nothing moves, and a toast shows only when confirmed is true and quiet
        // is false.
        int next = index + direction;
        if (next < 0 || next >= count) {
            if (confirmed && !quiet) {
                MainUtil.showToast(context, R.string.no_image);
            }
            return;
        }
        pageIndex = next;
        subPage = sub;
        updatePage();
    }

    /**
     * Stops a pending book load, removes the gif view and releases the book; the adapter is kept
     * but loses its source.
     */
    public void resetView() {
        if (bookTask != null) {
            bookTask.cancelled = true;
            bookTask = null;
        }
        if (gifView != null) {
            gifView.release();
            frameView.removeView(gifView);
            gifView = null;
        }
        if (compress != null) {
            compress.release();
            compress = null;
        }
        // pageCount 0 makes updatePage return and savePosition skip the book until a new load sets
        // it.
        pageCount = 0;
        if (imageList != null) {
            imageList.setCompress(null);
        }
    }

    public void refreshImage(boolean reload) {
        if (imageList != null && reload) {
            imageList.notifyDataSetChanged();
        }
        updatePage();
    }

    public void reloadImage(boolean changed) {
        refreshImage(true);
    }

    /**
     * The pages keep their order in the list (the scroll maps them), so only the shown page is
     * put back in place.
     */
    public void applyFlip() {
        // updatePage maps pageIndex through getPosition again, so a changed reverse setting lands
        // on the same page.
        updatePage();
    }

    public void finishLoad() {
        if (activity != null) {
            activity.finish();
        }
    }

    public static void applyCover(ImageViewListHori owner) {
        // Saves the current page to coverPath.
        saveCover(owner.context, owner.compress, owner.pageIndex, owner.coverPath);
    }

    /**
     * Saves the shown page as the cover picture of the book's list row.
     */
    public static void saveCover(Context context, Compress compress, int index, String path) {
        if (compress == null || TextUtils.isEmpty(path)) {
            return;
        }
        // The page is decoded at the size MainUtil.getImageSize gives, and the toast shows only
        // when saveBitmap reports success.
        Bitmap bitmap = compress.getBitmap(compress.getPath(index), MainUtil.getImageSize(context, true, true), true);
        if (MainUtil.saveBitmap(context, bitmap, path, null)) {
            MainUtil.showToast(context, R.string.save_success);
        }
    }

    public static void loadInBackground(ImageViewListHori owner) {
        prefetch(owner.compress, owner.pageIndex);
    }

    /**
     * Takes the shown page and the two after it out of the book ahead of the scroll.
     */
    public static void prefetch(Compress compress, int index) {
        if (compress == null) {
            return;
        }
        // The end is capped at the page count, so index 8 of 10 takes pages 8 and 9. The loop also
        // stops early once the book's stopped flag is set.
        int end = Math.min(index + 3, compress.getCount());
        for (int i = Math.max(0, index); i < end && !compress.stopped; i++) {
            compress.getPath(i);
        }
    }

    /**
     * A web page gave the picture of page index: the page shows it from now on.
     */
    public static void onWebLoaded(ImageViewListHori owner, int index, String url) {
        if (owner.compress == null || owner.imageList == null) {
            return;
        }
        // The page's path becomes url, and only the list item at its mapped position is redrawn.
        owner.compress.updatePath(index, null, url);
        owner.imageList.notifyItemChanged(getPosition(owner.pageCount, index));
    }

    public static void showTransView(ImageViewListHori owner) {
        // Made once and laid over the whole layout.
        if (owner.transView != null || owner.mainLayout == null) {
            return;
        }
        owner.transView = new ImageTransView(owner.activity, null);
        owner.mainLayout.addView(owner.transView, -1, -1);
    }

    /*--------------------------
        screen and controls
    --------------------------*/
    public boolean isFixedLayout() {
        return MainUtil.isLandscape(context);
    }

    public boolean isScrollEnabled() {
        // Scrolling is allowed while the frame is not scaled up, and also when there is no frame.
        return frameView == null || frameView.getScaleX() <= 1f;
    }

    public void setupFlow(boolean reload) {
        // Before the frame exists the call is only marked in initPending.
        if (frameView == null) {
            initPending = true;
            return;
        }
        frameView.setBackgroundColor(PrefImage.mBackColor);
        applyFlip();
    }

    public void refreshState() {
        if (viewControl != null) {
            viewControl.setPageInfo(false, pageIndex, subPage, pageIndex, subPage);
        }
    }

    /**
     * A name typed in the edit dialog renames the book, which opens again under its new path.
     */
    public void saveEdit() {
        // The dialog reference and the typed value are cleared first, so each value is used once
        // and the dialog can open again.
        editChanged = false;
        editDialog = null;
        String name = editValue;
        editValue = null;
        // An empty name, or one equal to the current title, changes nothing.
        if (TextUtils.isEmpty(name) || TextUtils.equals(name, title)) {
            return;
        }
        String path = renameBook(context, bookPath, name);
        if (path == null) {
            return;
        }
        bookPath = path;
        dirName = path;
        title = MainUtil.getFileName(path);
        // keep is false, so the open book, whose path no longer matches, is released and the
        // renamed file opened.
        loadBook(false);
    }

    public void showEditDialog() {
        if (activity == null || editDialog != null) {
            return;
        }
        closeOtherDialog();
        editDialog = new DialogEditText(activity, R.string.rename, title, new ImageViewListHori$17(this));
        editDialog.setOnDismissListener(new ImageViewListHori$18(this));
    }

    /**
     * Renames the book file or album folder at path (a file keeps its extension); the new path, or
     * null when it can't be renamed.
     */
    public static String renameBook(Context context, String path, String name) {
        java.io.File file = TextUtils.isEmpty(path) ? null : new java.io.File(path);
        // An empty or missing path, or a name holding a slash, is refused with a toast.
        if (file == null || !file.exists() || name.contains("/")) {
            MainUtil.showToast(context, R.string.invalid_path);
            return null;
        }
        String ext = file.isFile() ? MainUtil.getExtension(path) : null;
        // A file keeps its extension: for extension e, a name already ending in ".e" is used as
        // is, and any other name gets ".e" added. A folder takes the name as typed.
        java.io.File to = new java.io.File(file.getParentFile(), ext == null || name.endsWith("." + ext) ? name : name + "." + ext);
        // An existing file or folder is never overwritten.
        if (to.exists()) {
            MainUtil.showToast(context, R.string.exist_file);
            return null;
        }
        if (!file.renameTo(to)) {
            MainUtil.showToast(context, R.string.fail);
            return null;
        }
        return to.getPath();
    }

    public static void cancelEdit(ImageViewListHori owner) {
        owner.editChanged = false;
    }

    public static void updateView(ImageViewListHori owner, boolean reload, boolean anim) {
        owner.refreshImage(reload);
        owner.showControls(anim);
    }

    public Bitmap getViewBitmap() {
        return MainUtil.getViewBitmap(frameView, null, false);
    }

    public void pauseViewer(boolean pause) {
        if (pause) {
            // Pausing hides the bar at once, without animation; the rest runs posted on the frame.
            hideControls(false);
        }
        if (frameView != null) {
            frameView.post(pause ? new ImageViewListHori$12(this) : new ImageViewListHori$11(this));
        }
    }

    public void resumeAfterCapture() {
        pauseViewer(false);
    }

    /*--------------------------
        menus and dialogs
    --------------------------*/
    public void showMenu(View anchor) {
        // Each menu row calls back into ImageViewListHori$6, which switches on the row's id.
        popupMenu = new MyPopupMenu(activity, mainLayout, anchor, getMenuItems(MENU_TITLES), true, new ImageViewListHori$6(this));
    }

    public void showRotateMenu(View anchor) {
        popupMenu = new MyPopupMenu(activity, mainLayout, anchor, getMenuItems(ROTATE_TITLES), true, new ImageViewListHori$31(this));
    }

    public void showReverseMenu(View anchor) {
        popupMenu = new MyPopupMenu(activity, mainLayout, anchor, getMenuItems(REVERSE_TITLES), true, new ImageViewListHori$32(this));
    }

    /**
     * Menu rows whose ids are their places.
     */
    public static List<MyPopupAdapter.PopMenuItem> getMenuItems(int... titles) {
        // Each row's id is its index in titles, which the listeners switch on: row 0 of
        // MENU_TITLES, rotate, opens showRotateMenu.
        List<MyPopupAdapter.PopMenuItem> items = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            items.add(new MyPopupAdapter.PopMenuItem(i, titles[i]));
        }
        return items;
    }

    /**
     * The order must match the branches in ImageViewListHori$6: ids 0 to 7 each have their own
     * action, and any higher id, here only rename, opens the edit dialog.
     */
    public static final int[] MENU_TITLES = {R.string.rotate, R.string.page_dir, R.string.book_list, R.string.set_cover,
            R.string.view_mode, R.string.back_color, R.string.text_setting, R.string.download, R.string.rename};
    public static final int[] ROTATE_TITLES = {R.string.screen_auto, R.string.portrait, R.string.landscape};
    public static final int[] REVERSE_TITLES = {R.string.left_right, R.string.right_left};

    public void showSettingDialog() {
        // Returns if this dialog is already open; otherwise closeOtherDialog closes the rest
        // before this one opens.
        if (activity == null || settingDialog != null) {
            return;
        }
        closeOtherDialog();
        hideControls(false);
        settingDialog = new DialogSetImage(activity, DialogSetImage.TYPE_MODE, new ImageViewListHori$34(this));
        settingDialog.setOnDismissListener(new ImageViewListHori$35(this));
    }

    public void showColorDialog() {
        if (activity == null || imageSetDialog != null) {
            return;
        }
        closeOtherDialog();
        imageSetDialog = new DialogSetImage(activity, DialogSetImage.TYPE_COLOR, new ImageViewListHori$41(this));
        imageSetDialog.setOnDismissListener(new ImageViewListHori$42(this));
    }

    public void showTextDialog() {
        if (activity == null || optionDialog != null) {
            return;
        }
        closeOtherDialog();
        optionDialog = new DialogSetImgTrans(activity, null);
        optionDialog.setOnDismissListener(new ImageViewListHori$40(this));
    }

    /**
     * The shown page is offered for download with its name and place; a page at a web address opens the
     * download dialog ($46).
     */
    public void showSetDownDialog() {
        // A page at a web address is fetched in the background under the cover. A local path goes
        // straight to the save dialog, with its mime and with pageUrl as the referer.
        String url = compress == null ? null : compress.getPath(pageIndex);
        if (android.webkit.URLUtil.isNetworkUrl(url)) {
            showCover(true);
            activity.runBackground(new ImageViewListHori$46(this, url));
            return;
        }
        showSetDownDialog(this, url, MainUtil.getUrlMime(url, true), pageUrl);
    }

    public void onRotateMenuClosed() {
        popupMenu = null;
    }

    public void onReverseMenuClosed() {
        popupMenu = null;
    }

    public void showListBook() {
        if (activity == null || listBookDialog != null) {
            return;
        }
        closeOtherDialog();
        hideControls(false);
        // The book list opens as a dialog showing books of this viewer's type, starting at the
        // current book's path.
        MainListView.ListViewConfig config = new MainListView.ListViewConfig();
        config.listType = viewType;
        config.isDialog = true;
        listBookDialog = new DialogListBook(activity, config, bookPath, new ImageViewListHori$43(this));
        listBookDialog.setOnDismissListener(new ImageViewListHori$44(this));
    }

    public void setCover() {
        if (frameView != null) {
            frameView.post(new ImageViewListHori$22(this));
        }
    }

    /**
     * Keeps the reading position of the book for its next opening.
     */
    public void onPause() {
        // A book that has not loaded has pageCount 0 and is not saved.
        savePosition(context, viewType, bookPath, pageCount, pageIndex, subPage);
        pauseViewer(true);
    }

    public void release() {
        // Set first, so a load that finishes later finds the flag in onBookLoaded and only drops
        // the cover.
        isReleased = true;
        closeOtherDialog();
        resetView();
        if (mainWebLoad != null) {
            mainWebLoad.release();
            mainWebLoad = null;
        }
        if (subWebLoad != null) {
            subWebLoad.release();
            subWebLoad = null;
        }
        releaseViews();
        if (uiView != null) {
            // The listener set in the constructor is removed so the window stops calling into this
            // viewer.
            uiView.setOnSystemUiVisibilityChangeListener(null);
            uiView = null;
        }
        // With frameView null, the posted setup in ImageViewListHori$7 returns early and setupFlow
        // only marks itself pending.
        frameView = null;
    }

    /**
     * The list of pages, one page a screen, shared by both list viewers: it reports the page that
     * scrolling shows, pages only while the attacher leaves the pages unzoomed, and asks for more
     * at either end.
     */
    public static class ListPager extends MyRecyclerView {
        public ZoomImageAttacher attacher;
        public ImageScrollListener listener;
        public boolean vertical;
        public boolean scaling;
        /**
         * Starts at -1 so the first page reported always counts as newly shown.
         */
        public int shownPage = -1;
        public float downX;
        public float downY;

        public ListPager(Context context) {
            super(context);
        }

        public void setVertical(boolean vertical) {
            this.vertical = vertical;
        }

        public void setAttacher(ZoomImageAttacher attacher) {
            this.attacher = attacher;
        }

        public void setPageMargin(int margin) {
            addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every item but the first gets the margin before it, so gaps fall only
                    // between pages.
                    if (parent.getChildAdapterPosition(view) > 0) {
                        if (vertical) {
                            outRect.top = margin;
                        } else {
                            outRect.left = margin;
                        }
                    }
                }
            });
        }

        public void setListener(ImageScrollListener listener) {
            this.listener = listener;
            addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // Reports on every scroll step with settled false, and once more with settled
                    // true when scrolling stops.
                    reportPage(false);
                }

                @Override
                public void onScrollStateChanged(RecyclerView view, int state) {
                    if (state == RecyclerView.SCROLL_STATE_IDLE) {
                        reportPage(true);
                    }
                }
            });
        }

        public int getShownPosition() {
            LayoutManager manager = getLayoutManager();
            if (!(manager instanceof LinearLayoutManager)) {
                return NO_POSITION;
            }
            // Prefers the first fully visible item; mid-swipe, when no item is whole, it falls
            // back to the first partly visible one.
            int pos = ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition();
            return pos != NO_POSITION ? pos : ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }

        public void reportPage(boolean settled) {
            int pos = getShownPosition();
            if (listener == null || pos == NO_POSITION) {
                return;
            }
            // Each report carries the centre of the list and one page per screen.
            listener.onPageScroll(settled, pos, 1, getWidth() / 2, getHeight() / 2);
            if (pos != shownPage) {
                shownPage = pos;
                // In the horizontal list the position is mapped back to a page through
                // getPosition, so with reverse set and 10 pages, position 0 is page 9. The
                // vertical list passes the position as is.
                listener.onPageShown(vertical ? pos : getPosition(getAdapter().getItemCount(), pos), 1);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // While scrolling is off, every touch is taken from the child views and handled in
            // onTouchEvent.
            if (listener != null && !listener.isScrollEnabled()) {
                return true;
            }
            return super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The attacher's scale detector sees each touch first. During a pinch the list does
            // not scroll, and onScaleStart fires once per pinch with the scale as a percentage, so
            // a factor of 1.5 gives 150.
            if (attacher != null && attacher.mScaleDetector != null) {
                attacher.mScaleDetector.onTouchEvent(event);
                if (attacher.mScaleDetector.isInProgress()) {
                    if (!scaling && listener != null) {
                        scaling = true;
                        listener.onScaleStart(Math.round(attacher.mScaleDetector.getScaleFactor() * 100));
                    }
                    return true;
                }
                scaling = false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // 16 dp in pixels: a lift within that distance of the touch-down on both axes
                    // counts as a tap.
                    float slop = 16 * getResources().getDisplayMetrics().density;
                    if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                        performClick();
                    } else if (listener != null) {
                        // The direction is 1 when the finger moved up or left, toward later items,
                        // and -1 otherwise.
                        int dir = vertical ? (downY > event.getY() ? 1 : -1) : (downX > event.getX() ? 1 : -1);
                        // Only at the list's end in that direction is the listener asked to load
                        // more, with confirmed true.
                        boolean end = vertical ? !canScrollVertically(dir) : !canScrollHorizontally(dir);
                        if (end) {
                            listener.onPageLoad(dir, true);
                        }
                    }
                    break;
            }
            // With scrolling off, the event is consumed here and never reaches RecyclerView.
            if (listener != null && !listener.isScrollEnabled()) {
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
