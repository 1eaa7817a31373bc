/*
 * Shows the pages of an opened book file in a horizontal list that snaps to one page at a time,
 * with a cover view and a control bar along the bottom. The constructor builds the views, and
 * reloadView then opens the file in the background. Back on the UI thread it installs the Compress
 * object, the page count, the saved position and a list adapter. Scrolling to rest,
 * loadCurrentPage and moveToIndex keep currentIndex, pageIndex and the list's mIndex in step and
 * refresh the control bar. Each dialog or popup lives in one field that is set when opened and
 * nulled through close, which is what hasDialog and isOverlayShown read. release sets destroyed so
 * that callbacks arriving later drop their work, then closes its dialogs, popups and loaders.
 */
package com.mycompany.app.image;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.dialog.DialogConfirm;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.dialog.DialogSetImgTrans;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.ocr.OcrDetector;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MySizeFrame;
import com.mycompany.app.web.WebLoadWrap;
import com.mycompany.app.web.WebTransOcrCtrl;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Image viewer whose pages scroll side by side, one page a screen, with a control bar.
 */
public class ImageViewPageScroll {
    /**
     * Saves the reading position of the book in the background.
     */
    public static class BookTask extends Thread {
        public final ImageViewPageScroll scroll;
        /**
         * Volatile so that a cancel set by release on the UI thread is seen by the worker thread.
         * It is checked once before saving, so it only stops a task that has not reached that
         * check yet.
         */
        public volatile boolean cancelled;

        public BookTask(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        /**
         * Starts the thread so that run executes off the caller's thread; as with any Thread, one
         * BookTask can be started only once.
         */
        public void execute2(Context context) {
            start();
        }

        @Override
        public void run() {
            if (!cancelled) {
                scroll.reloading = false;
                scroll.savePosition();
            }
        }
    }

    /**
     * Pages side by side that snap to one page; reset puts the current page back in place.
     */
    public static class PageList extends RecyclerView {
        /**
         * The page that reset scrolls back to; the scroll listener and loadCurrentPage keep it
         * equal to currentIndex.
         */
        public int mIndex;

        public PageList(Context context) {
            super(context);
            // Built unreversed; the viewer flips it with setReverseLayout when pages run right to
            // left.
            setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Snapping makes a fling settle on a single page, so the scroll listener can find the
            // page at rest as the first completely visible item.
            new PagerSnapHelper().attachToRecyclerView(this);
        }

        public void reset() {
            // scrollToPosition jumps without animation, so the page is put back at once, with no
            // scroll in between.
            scrollToPosition(mIndex);
        }
    }

    public ImageViewActivity activity;
    public Context context;
    public MySizeFrame rootView;
    public FrameLayout pageView;
    public PageList viewPager;
    public PageList pageGroup;
    public ImageListAdapter adapter;
    public ImageViewControl imageControl;
    public MyCoverView coverView;
    public MyFadeFrame cropGuide;
    public ImageTransView transView;
    public MyPopupMenu rotatePopup;
    public MyPopupMenu reversePopup;
    public MyPopupMenu menuPopup;
    public com.mycompany.app.dialog.DialogCapture captureDialog;
    public Dialog confirmDialog;
    public Dialog downUrlDialog;
    public Dialog previewDialog;
    public Dialog langDialog;
    public Dialog transDialog;
    public Dialog setDialog;
    public Dialog setDownDialog;
    public Dialog bookDialog;
    public Dialog pdfGuideDialog;
    public BookTask bookTask;
    public BookTask asyncTask;
    public WebLoadWrap webLoad;
    public WebLoadWrap subWebLoad;
    public Compress compress;
    public boolean compressStopped;
    /**
     * Guards loadItems: the put in loadItem and the remove in getLoadItem both take this lock.
     */
    public final Object lock = new Object();
    public final HashMap<String, MainItem.ViewItem> loadItems = new HashMap<>();
    public List<View> loadingViews = new ArrayList<>();
    public List<String> pendingUrls = new ArrayList<>();
    public Bitmap pendingBitmap;
    public String currentPath;
    public String currentName;
    public long currentId;
    public String cachedPath;
    public String pageUrl;
    public String referer;
    public String pendingUrl;
    public String pendingSubUrl;
    public String setDownUrl;
    public String setDownCookie;
    public String setDownMime;
    public String savePath;
    public String saveUrl;
    public MainUri.UriItem saveItem;
    public View pendingOcrAnchor;
    public FrameLayout ocrLayout;
    public FrameLayout ocrLayer;
    public WebTransOcrCtrl ocrCtrl;
    public WebTransOcrCtrl pendingOcrCtrl;
    public String ocrText;
    /**
     * -1 marks that no page's text is cached, since no page has index -1; runOcr sets it to the
     * page that was read.
     */
    public int ocrIndex = -1;
    public int saveIndex;
    public int pendingIndex;
    public int pendingSubIndex;
    /**
     * Set from Compress.getType in the constructor; the value 2 is the only one for which
     * reloadView may show the crop guide dialog.
     */
    public int type;
    public int mode;
    public int rotation;
    public int pageCount;
    public int pageIndex;
    /**
     * Stays -1 until a position is known, which makes reloadView fetch the saved reading position
     * of the book.
     */
    public int currentIndex;
    public int currentSub;
    public int imageWidth = -1;
    public int imageHeight = -1;
    public boolean active;
    public boolean reverse;
    public boolean rtl;
    public boolean rtlChecked;
    public boolean locked;
    public boolean changed;
    public boolean skipReload;
    public boolean reloading;
    /**
     * Set first in release; the posted step of reloadView and the OCR callback check it before
     * touching the viewer.
     */
    public boolean destroyed;
    /**
     * Raised while a settings, download, text or confirm dialog is up; close and restoreState
     * lower it together with MainApp.dialogShown.
     */
    public boolean dialogOpened;
    public boolean ocrEnabled;
    public boolean busy;

    public ImageViewPageScroll(ImageViewActivity activity, String path) {
        this.activity = activity;
        this.context = activity;
        this.currentPath = path;
        this.type = Compress.getType(path);
        this.currentIndex = -1;
        // A right-to-left device inverts the stored preference: with the preference false, an RTL
        // layout gives reverse true.
        this.reverse = MainUtil.isRtl(activity) ? !PrefImage.mReverse : PrefImage.mReverse;
        this.rotation = PrefImage.mRotate;
        rootView = new MySizeFrame(activity);
        rootView.setBackgroundColor(PrefImage.mBackColor);
        pageView = new FrameLayout(activity);
        rootView.addView(pageView, -1, -1);
        viewPager = new PageList(activity);
        // Both fields refer to the same list.
        pageGroup = viewPager;
        ((LinearLayoutManager) viewPager.getLayoutManager()).setReverseLayout(reverse);
        pageView.addView(viewPager, -1, -1);
        coverView = new MyCoverView(activity);
        // The cover starts hidden; reloadView hides it again once the file is opened, and the
        // download branch of onMenuClick shows it.
        coverView.show(false);
        pageView.addView(coverView, -1, -1);
        imageControl = new ImageViewControl(activity);
        imageControl.setOnClickListener(new ClickListener(this));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the bar spans the full width at its own
        // height along the bottom.
        rootView.addView(imageControl, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        rootView.setListener(new SizeChangeListener(this));
        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                    // The call returns -1 while no page is fully on screen, and in that case the
                    // state is left as it was.
                    int index = manager == null ? -1 : manager.findFirstCompletelyVisibleItemPosition();
                    // Only a real page change updates the indexes, so a drag that snaps back to
                    // the same page refreshes nothing.
                    if (index != -1 && index != currentIndex) {
                        currentIndex = index;
                        pageIndex = index;
                        viewPager.mIndex = index;
                        updatePageState(false);
                    }
                }
            }
        });
        activity.systemBarListener = new ImageViewPageScroll$34(this);
        rootView.post(new ImageViewPageScroll$35(this));
        // currentIndex is still -1 here, so this first load restores the saved position.
        reloadView(false);
    }

    public static void reloadImage(ImageViewPageScroll scroll) {
        // A reload that rebinds every page before scrolling to the current one.
        scroll.loadCurrentPage(true);
    }

    public static void updateItemState(ImageViewPageScroll scroll, MainItem.ViewItem item) {
        if (item != null) {
            // The item is flagged as loaded and the cover is lifted whether or not an item was
            // given.
            item.isLoaded = true;
        }
        if (scroll.coverView != null) {
            scroll.coverView.hide(true);
        }
    }

    /**
     * Swaps the path stored for the page at index to url, keeping the old path as the other
     * argument, then rebinds only that row. Nothing happens without an opened file or with an
     * empty url.
     */
    public static void onEmgLoadError(ImageViewPageScroll scroll, int index, String url) {
        if (scroll.compress == null || TextUtils.isEmpty(url)) {
            return;
        }
        scroll.compress.updatePath(index, scroll.compress.getPath(index), url);
        if (scroll.adapter != null) {
            scroll.adapter.notifyItemChanged(index);
        }
    }

    /**
     * Asks where to save the file at url, then downloads it.
     */
    public static void showSetDown(ImageViewPageScroll scroll, String url, String mime, String referer) {
        // Only one download dialog at a time: a call while one is open is ignored, as is a call
        // with an empty url.
        if (scroll.activity == null || scroll.setDownDialog != null || TextUtils.isEmpty(url)) {
            return;
        }
        scroll.setDownUrl = url;
        // The cookie is cleared so that a value left from an earlier download is not sent with
        // this one.
        scroll.setDownCookie = null;
        scroll.setDownMime = mime;
        scroll.referer = referer;
        scroll.dialogOpened = true;
        scroll.setDownDialog = new DialogSetDown(scroll.activity, url, mime, false, false, true, 0,
                new SetDownListener(scroll));
        // The dismiss listener is attached after the dialog is built, so both must exist before a
        // dismiss can be handled.
        scroll.setDownDialog.setOnDismissListener(new SetDownDismissListener(scroll));
    }

    public static void copyOcrText(ImageViewPageScroll scroll) {
        // Cached text is reused only when it was read from the page now shown; otherwise the page
        // is read again.
        if (!TextUtils.isEmpty(scroll.ocrText) && scroll.ocrIndex == scroll.pageIndex) {
            MainUtil.copyText(R.string.copied_clipboard, scroll.context, "OCR", scroll.ocrText);
            return;
        }
        // isBusy is also true while the file is still loading, and this keeps two reads from
        // running at once.
        if (scroll.compress == null || scroll.isBusy()) {
            return;
        }
        scroll.closeOcr();
        // The busy flag is cleared in the runOcr callback, whether or not text was found.
        scroll.showBusy(true);
        runOcr(scroll, scroll.compress.getName(scroll.pageIndex), null, 1);
    }

    /**
     * Asks first, then translates the page's text.
     */
    public static void confirmTranslate(ImageViewPageScroll scroll) {
        if (scroll.activity == null || scroll.confirmDialog != null) {
            return;
        }
        scroll.closeOcr();
        scroll.dialogOpened = true;
        // The app-wide flag is raised next to the viewer's own flag; close lowers both.
        MainApp.dialogShown = true;
        scroll.confirmDialog = new DialogConfirm(scroll.activity, scroll.context.getString(R.string.translate)
                + "\n" + scroll.context.getString(R.string.message_confirm), false, check -> {
            scroll.resetDialogs();
            scroll.showBusy(true);
            runTranslate(scroll, true);
        });
        scroll.confirmDialog.setOnDismissListener(new OcrGuideDismissListener(scroll));
    }

    public static void runOcr(ImageViewPageScroll scroll, String name, String lang, boolean trans) {
        // true maps to action 2, translate, and false maps to action 0, show the text over the
        // page.
        runOcr(scroll, name, lang, trans ? 2 : 0);
    }

    /**
     * Reads the text of the page of the entry name; then shows it over the page (action 0),
     * copies it (1) or opens its translation (2).
     */
    public static void runOcr(ImageViewPageScroll scroll, String name, String lang, int action) {
        // The entry is found by name in the opened file; with no file, a null path is passed on as
        // is.
        String path = scroll.compress == null ? null : scroll.compress.getPath(name);
        // The page index is captured at the start, so the result is tagged with that page even if
        // the user scrolls before it arrives.
        int index = scroll.pageIndex;
        OcrDetector.detect(path, text -> {
            // A result that arrives after release is dropped, and the busy flag is left as it was.
            if (scroll.destroyed) {
                return;
            }
            scroll.showBusy(false);
            // With no text found, the cached text and its index are kept unchanged.
            if (text == null) {
                MainUtil.showToast(scroll.context, R.string.ocr_none);
                return;
            }
            scroll.ocrText = text.getText();
            scroll.ocrIndex = index;
            if (action == 1) {
                MainUtil.copyText(R.string.copied_clipboard, scroll.context, "OCR", scroll.ocrText);
            } else if (action == 2) {
                OcrDetector.translate(scroll.activity, scroll.ocrText, lang);
            } else {
                // The old layer is removed first, so at most one text layer lies over the page.
                scroll.closeOcrLayer();
                scroll.ocrLayer = OcrDetector.showText(scroll.pageView, scroll.ocrText);
            }
        });
    }

    public static void runTranslate(ImageViewPageScroll scroll, boolean trans) {
        // Reads the current page as action 2, translate; with no file, the name passed on is null.
        runOcr(scroll, scroll.compress == null ? null : scroll.compress.getName(scroll.pageIndex), null, 2);
    }

    public static void showOcrPopup(ImageViewPageScroll scroll, View view) {
        scroll.showOcrBar(view);
    }

    public static void showTransPopup(ImageViewPageScroll scroll, View view) {
        scroll.showOcrBar(view);
    }

    /**
     * The text bar is placed by the anchor once the page view has room for it.
     */
    public void showOcrBar(View anchor) {
        if (activity == null || pageView == null || anchor == null) {
            return;
        }
        // Any text bar already open is removed before the new one is built.
        closeOcr();
        pendingOcrCtrl = new WebTransOcrCtrl(activity);
        pendingOcrAnchor = anchor;
        // Placement is deferred to a posted runnable, which reads pendingOcrCtrl and
        // pendingOcrAnchor.
        activity.postRunnable(new OcrRunnable(this));
    }

    public void closeOcrLayer() {
        if (ocrLayer != null && pageView != null) {
            pageView.removeView(ocrLayer);
        }
        ocrLayer = null;
    }

    public void reloadView(boolean reload) {
        if (activity == null) {
            return;
        }
        // With active false, isBusy reports true until the posted step sets it back.
        active = false;
        // The path, type and position flag are copied on the UI thread, so the background step
        // works on fixed values.
        String path = currentPath;
        int bookType = type;
        // The saved position is looked up only while no page has been chosen yet.
        boolean saved = currentIndex < 0;
        activity.runBackground(() -> {
            Compress loaded = ImageViewPageEffect.openCompress(context, path);
            MainItem.ChildItem item = saved ? ImageViewListHori.getSavedItem(context, bookType, path) : null;
            // A null rootView means release has run, so the freshly opened file is released
            // instead of installed.
            MySizeFrame root = rootView;
            if (root == null) {
                loaded.release();
                return;
            }
            // Everything after this point runs on the UI thread through the root view's queue.
            root.post(() -> {
                // release may run between the background step and this post, so it is checked
                // again.
                if (destroyed) {
                    loaded.release();
                    return;
                }
                // The file being replaced is released before the new one takes its place.
                if (compress != null) {
                    compress.release();
                }
                compress = loaded;
                compressStopped = false;
                pageCount = loaded.getCount();
                currentName = MainUtil.getFileName(context, path);
                active = true;
                ocrEnabled = pageCount > 0;
                // The crop guide is shown only for type 2 with pages, while the preference is on
                // and no guide is already open.
                if (type == 2 && PrefPdf.mGuideCrop && pdfGuideDialog == null && pageCount > 0) {
                    pdfGuideDialog = new DialogConfirm(activity, R.string.pdf_crop_guide, isCheck -> onPdfGuideDismiss());
                    pdfGuideDialog.setOnDismissListener(new ImageViewPageScroll$45(ImageViewPageScroll.this));
                }
                coverView.hide(true);
                // An empty file shows a toast and installs no adapter, so the list stays empty.
                if (pageCount == 0) {
                    MainUtil.showToast(context, R.string.no_image);
                    return;
                }
                if (item != null) {
                    currentIndex = item.pageIndex;
                    currentSub = item.pagePos;
                }
                // An out-of-range position falls back to the first page: a saved index of 12 in a
                // book that now has 10 pages becomes 0.
                if (currentIndex < 0 || currentIndex >= pageCount) {
                    currentIndex = 0;
                }
                adapter = new ImageListAdapter(compress, new ImageListAdapter.ImageListListener() {
                    @Override
                    public void onLoadItem(int position) {
                        // When mode is not 0, a page that is about to load is dropped from the web
                        // loader's queue.
                        if (mode != 0 && webLoad != null) {
                            webLoad.removeIndex(position);
                        }
                    }

                    @Override
                    public RecyclerView getRecyclerView() {
                        return viewPager;
                    }

                    @Override
                    public int getCurrentIndex() {
                        return currentIndex;
                    }

                    @Override
                    public String getDirName() {
                        return currentName;
                    }
                });
                viewPager.setAdapter(adapter);
                rootView.post(new ImageViewPageScroll$3(ImageViewPageScroll.this));
            });
        });
    }

    public void loadCurrentPage(boolean reload) {
        if (viewPager == null || compress == null) {
            return;
        }
        // All three indexes are set from currentIndex before the scroll, so the scroll listener
        // sees no change and does not refresh a second time.
        pageIndex = currentIndex;
        viewPager.mIndex = currentIndex;
        // With reload, every row is rebound, for example after a change to settings.
        if (reload && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        viewPager.scrollToPosition(currentIndex);
        updatePageState(false);
        // The shown page is also fetched on its own through the image loader.
        loadItem(currentIndex);
    }

    /**
     * The shown page is read once more on its own: when it is in, the cover lifts; a page image
     * that can't be read is marked so that the list shows no broken page.
     */
    public void loadItem(int index) {
        String path = compress == null ? null : compress.getPath(index);
        if (TextUtils.isEmpty(path) || activity == null) {
            return;
        }
        MainItem.ViewItem item = new MainItem.ViewItem();
        item.index = index;
        item.path = path;
        String uri = path.contains("://") ? path : "file://" + path;
        synchronized (lock) {
            // The item is stored before the load starts, so the callback can always find it.
            loadItems.put(uri, item);
        }
        ImageLoader loader = ImageLoader.getInstance();
        // The shared loader must be initialised before loadImage, so a default configuration is
        // set up on first use.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
        }
        loader.loadImage(uri, new ImageViewPageScroll$27(this));
    }

    public void moveToIndex(int index) {
        // Indexes outside the book are ignored: with 10 pages, index 10 or -1 does nothing.
        if (index < 0 || index >= pageCount) {
            return;
        }
        currentIndex = index;
        loadCurrentPage(false);
    }

    public void reloadPage(boolean reload) {
        loadCurrentPage(true);
    }

    public void refreshReverse(boolean reload) {
        if (viewPager != null) {
            ((LinearLayoutManager) viewPager.getLayoutManager()).setReverseLayout(reverse);
        }
    }

    /**
     * Clears the busy flag and pushes the direction, type, mode and position to the control bar.
     * With reload it goes through loadCurrentPage, which calls back here with false, so the calls
     * do not loop.
     */
    public void updatePageState(boolean reload) {
        showBusy(false);
        if (imageControl != null) {
            imageControl.setViewInfo(reverse, type, mode, compress, pageCount, currentIndex, currentSub);
        }
        if (reload) {
            loadCurrentPage(true);
        }
    }

    public void updateBookmark() {
        // Holds the entry name of the current page, or null when no file is open.
        cachedPath = compress == null ? null : compress.getName(currentIndex);
    }

    public void resetPageState() {
        // Drops queued urls and pending load items, so late load callbacks for them find nothing.
        pendingUrls.clear();
        loadItems.clear();
        currentSub = 0;
    }

    public void restoreState(boolean anim) {
        dialogOpened = false;
        MainApp.dialogShown = false;
        setSystemBars(false);
    }

    public void cancelPending() {
        pendingUrl = null;
        pendingSubUrl = null;
    }

    public MainItem.ViewItem getLoadItem(String uri) {
        // remove hands each item out once: a second call for the same uri returns null.
        synchronized (lock) {
            return loadItems.remove(uri);
        }
    }

    public Bitmap captureBitmap() {
        // No bitmap is made until the page view has been laid out, because a bitmap needs a width
        // and height above zero.
        if (pageView == null || pageView.getWidth() <= 0 || pageView.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes a pixel, so a 1080 by 1920 view needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(pageView.getWidth(), pageView.getHeight(), Bitmap.Config.ARGB_8888);
        pageView.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void showCapture() {
        setSystemBars(false);
        if (pageView != null) {
            // The capture is queued on the page view rather than run at once, after the control
            // bar has been shown.
            pageView.post(new CaptureBitmapRunnable(this));
        }
    }

    public void onCaptureClosed() {
        restoreState(false);
    }

    public void setSystemBars(boolean hide) {
        if (imageControl != null) {
            // Hiding uses GONE, so the bar gives up its space in the root frame.
            imageControl.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public boolean isSystemBarVisible() {
        return imageControl != null && imageControl.getVisibility() == View.VISIBLE;
    }

    public boolean isOverlayShown() {
        // The main menu popup is not counted here, only the rotate and direction popups and the
        // crop guide.
        return rotatePopup != null || reversePopup != null || cropGuide != null;
    }

    /**
     * The position in this array is the value of which in onMenuClick: 0 rotate, 1 page direction,
     * 2 book list, 3 view mode, 4 colour, 5 text settings, 6 text, 7 capture, 8 download.
     */
    public static final int[] MENU_TITLES = {R.string.rotate, R.string.page_dir, R.string.book_list, R.string.view_mode,
            R.string.back_color, R.string.text_setting, R.string.ocr, R.string.capture, R.string.download};

    /**
     * The viewer's menu: rotation, page direction, the book list, the view mode, colour and text
     * settings, reading the page's text, a capture and the download of the page.
     */
    public void openMenu(boolean anim) {
        if (activity == null || imageControl == null) {
            return;
        }
        // The menu is anchored to the control bar, and its onDismiss clears the field, so
        // menuPopup is non-null only while the menu is open.
        menuPopup = new MyPopupMenu(activity, rootView, imageControl, ImageViewListHori.getMenuItems(MENU_TITLES), true,
                new MyPopupMenu.MyPopupListener() {
                    @Override
                    public boolean onMenuItemClick(View view, int which) {
                        onMenuClick(which);
                        return true;
                    }

                    @Override
                    public void onDismiss() {
                        menuPopup = null;
                    }
                });
    }

    public void onMenuClick(int which) {
        if (activity == null) {
            return;
        }
        // Each branch first closes any earlier instance of what it opens, so a field never loses
        // track of an open popup or dialog.
        if (which == 0) {
            finishRotate();
            rotatePopup = new MyPopupMenu(activity, rootView, imageControl,
                    ImageViewListHori.getMenuItems(ImageViewListHori.ROTATE_TITLES), true, new ImageViewPageScroll$36(this));
        } else if (which == 1) {
            finishReverse();
            reversePopup = new MyPopupMenu(activity, rootView, imageControl,
                    ImageViewListHori.getMenuItems(ImageViewListHori.REVERSE_TITLES), true, new ImageViewPageScroll$37(this));
        } else if (which == 2) {
            closeBookDialog();
            MainListView.ListViewConfig config = new MainListView.ListViewConfig();
            config.listType = type;
            config.isDialog = true;
            bookDialog = new DialogListBook(activity, config, currentPath, new ImageViewPageScroll$48(this));
            bookDialog.setOnDismissListener(new DismissAsyncListener(this));
        } else if (which == 3 || which == 4) {
            // Items 3 and 4 share the setDialog field and differ only in the dialog type and
            // listeners.
            onSetDismiss();
            dialogOpened = true;
            setDialog = which == 3
                    ? new DialogSetImage(activity, DialogSetImage.TYPE_MODE, new ImageViewPageScroll$39(this))
                    : new DialogSetImage(activity, DialogSetImage.TYPE_COLOR, new ImageViewPageScroll$46(this));
            setDialog.setOnDismissListener(which == 3 ? new ImageViewPageScroll$40(this) : new ImageViewPageScroll$47(this));
        } else if (which == 5) {
            clearTransDialog();
            dialogOpened = true;
            transDialog = new DialogSetImgTrans(activity, new ChangedListener(this));
            transDialog.setOnDismissListener(new ImgTransDismissListener(this));
        } else if (which == 6) {
            showOcrBar(imageControl);
        } else if (which == 7) {
            rootView.post(new ImageViewPageScroll$33(this));
        } else if (compress != null) {
            String path = compress.getPath(pageIndex);
            // A network page shows the cover and checks the download in the background before
            // asking where to save it.
            if (android.webkit.URLUtil.isNetworkUrl(path)) {
                referer = pageUrl;
                coverView.show(true);
                activity.runBackground(new DownloadCheckRunnable(this, path));
                return;
            }
            // Any other page goes straight to the save dialog, with its mime type guessed from the
            // path.
            showSetDown(this, path, MainUtil.getUrlMime(path, true), pageUrl);
        }
    }

    public void showBusy(boolean show) {
        busy = show;
    }

    public boolean isBusy() {
        // Not active counts as busy, so actions wait until reloadView has installed a file.
        return busy || !active;
    }

    public boolean isPageBusy() {
        return isBusy() || hasDialog();
    }

    public boolean hasDialog() {
        // Popups are not counted; see isOverlayShown for those.
        return dialogOpened || captureDialog != null || downUrlDialog != null || previewDialog != null;
    }

    public void finishRotate() {
        if (rotatePopup != null) {
            rotatePopup.dismiss();
            rotatePopup = null;
        }
    }

    public void finishReverse() {
        if (reversePopup != null) {
            reversePopup.dismiss();
            reversePopup = null;
        }
    }

    /**
     * Returns null so callers write field = close(field). The flags are lowered only when a dialog
     * was actually open.
     */
    public Dialog close(Dialog dialog) {
        if (dialog != null) {
            dialogOpened = false;
            MainApp.dialogShown = false;
            dialog.dismiss();
        }
        return null;
    }

    public void clearDownUrl() {
        if (downUrlDialog != null) {
            // The busy flag is cleared only when a download dialog was open.
            showBusy(false);
        }
        downUrlDialog = close(downUrlDialog);
    }

    public void closeDownDialog() {
        previewDialog = close(previewDialog);
        // Also lowers the dialog flags and shows the control bar again.
        restoreState(true);
    }

    public void resetPreview() {
        previewDialog = close(previewDialog);
    }

    public void clearTransDialog() {
        transDialog = close(transDialog);
    }

    public void resetTransDialog() {
        clearTransDialog();
    }

    public void resetLangDialog() {
        langDialog = close(langDialog);
    }

    public void resetDialogs() {
        confirmDialog = close(confirmDialog);
    }

    public void onDialogDismiss() {
        setDialog = close(setDialog);
    }

    public void onSetDismiss() {
        setDialog = close(setDialog);
    }

    public void onSetDownDismissed() {
        setDownDialog = close(setDownDialog);
    }

    public void onPdfGuideDismiss() {
        pdfGuideDialog = close(pdfGuideDialog);
    }

    public void closeBookDialog() {
        bookDialog = close(bookDialog);
    }

    public void closeOcr() {
        // Both the shown bar's controller and any pending one are dropped.
        if (ocrLayout != null && pageView != null) {
            pageView.removeView(ocrLayout);
        }
        ocrLayout = null;
        ocrCtrl = null;
        pendingOcrCtrl = null;
    }

    public void onOcrBack() {
        closeOcr();
        restoreState(true);
    }

    /**
     * Keeps the reading position of the book for its next opening.
     */
    public void savePosition() {
        // Stores the page count, page index and position within the page for this file and type.
        ImageViewListHori.savePosition(context, type, currentPath, pageCount, currentIndex, currentSub);
    }

    public void release() {
        // Set first, so callbacks queued earlier see it before the fields below are cleared.
        destroyed = true;
        if (bookTask != null) {
            bookTask.cancelled = true;
            bookTask = null;
        }
        finishRotate();
        finishReverse();
        clearDownUrl();
        resetPreview();
        onSetDismiss();
        resetDialogs();
        closeBookDialog();
        clearTransDialog();
        resetLangDialog();
        onSetDownDismissed();
        onPdfGuideDismiss();
        // The main menu is dismissed directly because it has no close helper.
        if (menuPopup != null) {
            menuPopup.dismiss();
            menuPopup = null;
        }
        if (webLoad != null) {
            webLoad.release();
            webLoad = null;
        }
        if (subWebLoad != null) {
            subWebLoad.release();
            subWebLoad = null;
        }
        if (transView != null) {
            transView.release();
            transView = null;
        }
        if (compress != null) {
            compress.release();
        }
        if (activity != null) {
            // Detached so the activity stops calling into this viewer.
            activity.systemBarListener = null;
        }
        // A null rootView makes a reloadView background step that is still running release its
        // file instead of posting it.
        rootView = null;
        activity = null;
    }
}
