/*
 * Drives a book-style image viewer: it builds a view stack around a CurlView, opens the book as a
 * Compress on a background thread, swaps it in on the UI thread, and then loads each page mesh's
 * bitmap through the shared ImageLoader. Requests are matched to their items through loadItems,
 * which is keyed by uri, and setItemBitmap puts a finished bitmap on every mesh of its page. Page
 * moves keep curPage, pageIndex and ocrText in step, and text reading goes through runOcr. Each
 * dialog lives in its own field, which dismiss() clears together with the dialog-open flags.
 * release sets released and nulls mainLayout and activity, which many methods and late callbacks
 * check so that they do nothing afterwards.
 */
package com.mycompany.app.image;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.curl.CurlMesh;
import com.mycompany.app.curl.CurlView;
import com.mycompany.app.list.ListTask;
import com.mycompany.app.dialog.DialogConfirm;
import com.mycompany.app.dialog.DialogEditText;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.dialog.DialogSetImgTrans;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.ocr.OcrDetector;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MySizeFrame;
import com.mycompany.app.web.WebLoadWrap;
import com.mycompany.app.web.WebTransOcrCtrl;
import com.mycompany.app.zoom.ZoomImageAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Image viewer that turns the pages of an archive like a book (CurlView), with a control bar,
 * a gif player and a text recognition / translation bar.
 */
public class ImageViewPageEffect {
    /**
     * Gives CurlView the images of its pages and hears which page is shown.
     */
    public class PageChangeListener implements CurlView.PageListener {
        public final ImageViewPageEffect outer = ImageViewPageEffect.this;

        /**
         * CurlView calls this for each mesh it draws. bindMeshItem reuses the mesh's item while
         * its index still matches, so only a new index builds a fresh item. Only items with a
         * non-empty path reach the image loader; invalid items stay blank.
         */
        @Override
        public void updatePage(CurlMesh mesh, int width, int height, int index) {
            MainItem.ViewItem item = bindMeshItem(outer, mesh, index);
            if (item != null && item.mValid) {
                loadItem(item);
            }
        }

        /**
         * The OCR text belongs to a single page, so it is dropped only when the index really
         * changes. curPage and pageIndex both take the new index before checkGif reads curPage.
         */
        @Override
        public void onPageChanged(int index) {
            if (curPage != index) {
                ocrText = null;
            }
            curPage = index;
            pageIndex = index;
            checkGif();
            if (mainLayout != null && curlView != null) {
                // Both runnables get the mesh that is current at posting time. They run later on
                // the UI thread, in posting order, after this call has returned.
                mainLayout.post(new ImageViewPageEffect$PageChangeListener$1(this, curlView.mCurr));
                mainLayout.post(new ImageViewPageEffect$PageChangeListener$3(this, curlView.mCurr, index));
            }
        }
    }

    /**
     * Saves the reading position of the book in the background.
     */
    public static class BookTask extends Thread {
        /**
         * Set from release on the UI thread and volatile so the worker thread sees it. It is
         * checked once before the save, so a save that has already passed the check still
         * completes.
         */
        public final ImageViewPageEffect effect;
        public volatile boolean cancelled;

        public BookTask(ImageViewPageEffect effect) {
            this.effect = effect;
        }

        /**
         * Only starts the thread. run reads the page, position and path from effect when it runs,
         * not when this is called.
         */
        public void execute2(Context context) {
            start();
        }

        @Override
        public void run() {
            // bookChanged is cleared before saving. The page and position are read at this moment
            // on the worker thread, so they are whatever the UI thread last wrote.
            if (!cancelled && effect.bookPath != null) {
                effect.bookChanged = false;
                ImageViewListHori.savePosition(effect.context, effect.viewType, effect.bookPath, effect.pageCount,
                        effect.curPage, effect.pagePos);
            }
        }
    }

    /**
     * Background behind the pages: the back colour over the parent's size.
     */
    public static class BackView extends View {
        /**
         * Optional second view that takes the same colour; while it is null, only this view is
         * painted.
         */
        public View mParentView;

        public BackView(Context context) {
            super(context);
        }

        public void setParentView(View view) {
            mParentView = view;
        }

        /**
         * Reads the preference on every call, so calling this again after the back colour changes
         * repaints both views.
         */
        public void updateBackground() {
            setBackgroundColor(PrefImage.mBackColor);
            if (mParentView != null) {
                mParentView.setBackgroundColor(PrefImage.mBackColor);
            }
        }
    }

    /**
     * Loading cover whose turning arc takes a colour that shows on the back colour.
     */
    public static class LoadView extends MyCoverView {
        public LoadView(Context context) {
            super(context);
        }

        /**
         * invalidate makes the new colour appear on the next draw; without it, the old colour
         * stays until something else redraws the cover.
         */
        public void setColor(int color) {
            mPaint.setColor(color);
            invalidate();
        }
    }

    public ImageViewActivity activity;
    public Context context;
    public Window window;
    /**
     * Root view. release sets it to null, and many methods and posted callbacks test it for null
     * to tell that the viewer is gone.
     */
    public MySizeFrame mainLayout;
    public FrameLayout mainView;
    public BackView backView;
    public CurlView curlView;
    public LoadView loadView;
    public View clickView;
    public MyCoverView coverView;
    public TextView mErrorView;
    public MyFadeFrame mActionButton;
    public MyFadeFrame controlLayout;
    public ImageViewControl viewControl;
    public MyButtonImage menuButton;
    public MyFadeFrame guideFrame;
    public ImageGifView gifView;
    public ImageTransView transView;
    public ZoomImageAttacher zoomAttacher;
    public GestureDetector gestureDetector;
    public RectF mSavedRect;
    public MyPopupMenu rotatePopup;
    public MyPopupMenu reversePopup;
    public Dialog dialogDownUrl;
    public Dialog dialogPreview;
    public Dialog dialogSetImgTrans;
    public Dialog dialogTransLang;
    public Dialog dialogOcrGuide;
    public Dialog dialogEdit;
    public Dialog dialogSetDown;
    public Dialog dialogSetImage;
    public Dialog dialogMenu;
    public Dialog dialogSet;
    public Dialog dialogColor;
    public Dialog dialogBook;
    public com.mycompany.app.dialog.DialogCapture captureDialog;
    public FrameLayout ocrFrame;
    public View ocrAnchor;
    public WebTransOcrCtrl ocrCtrl;
    /**
     * Created by showOcrCtrl and held until the posted runnable places it. dismissOcrCtrl drops it
     * together with ocrCtrl and the anchor.
     */
    public WebTransOcrCtrl pendingOcrCtrl;
    public FrameLayout ocrLayer;
    /**
     * Text read from the shown page, or null. It is cleared whenever the page changes, so
     * copyOcrText reads the new page instead of copying the old page's text.
     */
    public String ocrText;
    public ListTask listTask;
    public WebLoadWrap webLoader;
    public WebLoadWrap primaryLoad;
    public WebLoadWrap secondaryLoad;
    public BookTask bookTask;
    public Object serverTask;
    /**
     * The open book's pages. loadFile replaces it on the UI thread after releasing the previous
     * one, and release releases it and sets compressReleased.
     */
    public Compress compress;
    public boolean compressReleased;
    /**
     * Guards loadItems; toUri and getLoadItem are the only methods that take this lock.
     */
    public final Object lock = new Object();
    /**
     * Maps each requested image uri to its item: toUri puts and getLoadItem removes, so each entry
     * is handed back once. A second request for the same uri before the first is taken replaces
     * the stored item.
     */
    public final HashMap<String, MainItem.ViewItem> loadItems = new HashMap<>();
    public List<View> loadingViews = new ArrayList<>();
    public List<String> failPaths = new ArrayList<>();
    public Bitmap captureBitmap;
    public String mPath;
    public String mPathName;
    public String mainPath;
    public String filePath;
    public String itemPath;
    public String titleText;
    public String inputText;
    public String imageName;
    public String pageUrl;
    public String bookPath;
    public String bookTitle;
    public String bookData;
    public Object bookTag;
    public String primaryUrl;
    public String secondaryUrl;
    public String downUrl;
    public String downCookie;
    public String downMime;
    /**
     * Path and target of a copy that waits for storage access. ImageViewPageEffect$85 reads and
     * then clears pendingPath, pendingUrl and pendingItem before checking them, so each request
     * runs at most once.
     */
    public String pendingPath;
    public String pendingUrl;
    public MainUri.UriItem pendingItem;
    public int pendingMode;
    public int primaryIndex;
    public int secondaryIndex;
    public int fileType;
    public int sourceType;
    public int loadType;
    /**
     * 0 when idle, 1 while loadFile opens the book, 2 while runOcr reads text. Any non-zero value
     * makes isWorking true, which stops showMenuDialog from opening.
     */
    public int loadState;
    public int viewType;
    public int itemType;
    public int fileIndex;
    public int subIndex;
    public int fileCount;
    public int curPage;
    public int pageCount;
    /**
     * The page to show next. It is -1 until a page is known, and a negative value makes loadFile
     * look up the book's saved position.
     */
    public int pageIndex;
    public int pagePos;
    public int displayState;
    public int mListIndex;
    public int mImageIndex;
    public int mSubIndex;
    public int mCurlIndex;
    public int imageWidth;
    public int imageHeight;
    public boolean isReverse;
    public boolean isRtl;
    public boolean rtlChecked;
    public boolean actionLocked;
    public boolean needUpdate;
    public boolean preloadEnabled = true;
    public boolean mPageLoaded;
    public boolean imageReady;
    public boolean imageChanged;
    public boolean settingChanged;
    /**
     * Mirrors MainApp.dialogOpen for this viewer. It is set when a dialog opens and cleared by
     * dismiss and restoreControls.
     */
    public boolean dialogOpen;
    public boolean bookLoaded;
    public boolean bookChanged;
    /**
     * Set first in release, so work posted earlier, such as loadFile's swap and the OCR result,
     * drops its result instead of touching a closed viewer.
     */
    public boolean released;
    public boolean paused;

    /**
     * Builds the views bottom to top: background, page view, an icon-high view at the top, the
     * error text, the loading cover and a second cover, with the control bar along the bottom of
     * mainLayout. FrameLayout draws later children over earlier ones. The book is not opened here;
     * the posted and background runnables run after the constructor returns.
     */
    public ImageViewPageEffect(ImageViewActivity activity, String path) {
        this.activity = activity;
        this.context = activity;
        this.window = activity.getWindow();
        this.mPath = path;
        this.filePath = path;
        this.mainPath = path;
        this.bookPath = path;
        // the book type, which the pieces read as viewType and as fileType
        this.viewType = this.fileType = Compress.getType(path);
        // -1 means no page has been chosen yet, so loadFile will read this book's saved position.
        this.pageIndex = -1;
        this.isReverse = PrefImage.mReverse;
        mainLayout = new MySizeFrame(activity);
        mainView = new FrameLayout(activity);
        // In the layout sizes used here, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        mainLayout.addView(mainView, -1, -1);
        backView = new BackView(activity);
        backView.setVisibility(View.INVISIBLE);
        mainView.addView(backView, -1, -1);
        curlView = new CurlView(activity);
        mainView.addView(curlView, -1, -1);
        clickView = new View(activity);
        mainView.addView(clickView, new FrameLayout.LayoutParams(-1, MainApp.iconSize, Gravity.TOP));
        mErrorView = new TextView(activity);
        mErrorView.setText(R.string.no_image);
        mErrorView.setTextColor(-1);
        mErrorView.setVisibility(View.GONE);
        mainView.addView(mErrorView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        loadView = new LoadView(activity);
        loadView.show(false);
        mainView.addView(loadView, -1, -1);
        coverView = new MyCoverView(activity);
        mainView.addView(coverView, -1, -1);
        controlLayout = new MyFadeFrame(activity);
        viewControl = new ImageViewControl(activity);
        viewControl.setOnClickListener(new ImageViewPageEffect$13(this));
        controlLayout.addView(viewControl, -1, -2);
        menuButton = new MyButtonImage(activity);
        menuButton.setImageResource(R.drawable.outline_more_vert_dark_24);
        menuButton.setOnClickListener(v -> showMenuDialog());
        controlLayout.addView(menuButton, new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize,
                Gravity.END | Gravity.CENTER_VERTICAL));
        mainLayout.addView(controlLayout, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        // Touches go to the gesture detector, which may still be null at this point. Returning
        // false leaves the event to CurlView's own handling, so the page still curls.
        curlView.setOnTouchListener((v, event) -> {
            if (gestureDetector != null) gestureDetector.onTouchEvent(event);
            return false;
        });
        if (window != null) {
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new ImageViewPageEffect$1(this));
        }
        // The activity holds this listener until release sets the field back to null.
        activity.systemBarListener = new ImageViewPageEffect$32(this);
        mainLayout.post(new ImageViewPageEffect$2(this));
        activity.runBackground(new ImageViewPageEffect$9(this));
        activity.runBackground(new ImageViewPageEffect$10(this));
    }

    /**
     * The pages of the book at path: an album folder, a PDF, an archive or one image.
     */
    public static Compress openCompress(Context context, String path) {
        return new Compress(context, path);
    }

    /**
     * Keeps one item per mesh. For example, a mesh holding the item for page 3 that is asked for
     * page 4 gets a new item with getPath(4), and an empty path marks it invalid. Asking for the
     * same page again keeps the old item and its isLoaded flag. Returns null when there is no mesh
     * or no open book.
     */
    public static MainItem.ViewItem bindMeshItem(ImageViewPageEffect effect, CurlMesh mesh, int index) {
        if (mesh == null || effect.compress == null) {
            return null;
        }
        MainItem.ViewItem item = mesh.viewItem;
        if (item == null || item.index != index) {
            item = new MainItem.ViewItem();
            item.type = effect.itemType;
            item.index = index;
            item.mImageIndex = index;
            item.position = index;
            item.path = effect.compress.getPath(index);
            item.mValid = !TextUtils.isEmpty(item.path);
            mesh.viewItem = item;
        }
        // curPage takes the view's current index rather than the index being bound, so binding a
        // different mesh does not move the current page.
        effect.curPage = effect.curlView == null ? index : effect.curlView.mIndex;
        return item;
    }

    public static void applyTitle(ImageViewPageEffect effect) {
        if (effect.viewControl != null) {
            effect.viewControl.setContentDescription(effect.titleText);
        }
        // The content description is always set, even to null, but the activity title only changes
        // for a non-empty title, so an empty one keeps the previous title.
        if (effect.activity != null && !TextUtils.isEmpty(effect.titleText)) {
            effect.activity.setTitle(effect.titleText);
        }
    }

    /**
     * Passing false to updateScreen applies the screen update right away instead of posting it.
     */
    public static void refreshUi(ImageViewPageEffect effect) {
        effect.updateControl();
        effect.updateScreen(false);
    }

    public static void onItemLoaded(ImageViewPageEffect effect, MainItem.ViewItem item) {
        if (item != null) {
            item.isLoaded = true;
            // Only the shown page's load marks the image ready; a neighbour page's load just sets
            // its own isLoaded.
            if (item.index == effect.curPage) {
                effect.imageReady = true;
            }
        }
    }

    /**
     * Adds the translate overlay at most once; while transView exists, further calls do nothing.
     * It is added as the last child, so it draws over the views already in mainLayout.
     */
    public static void showTransView(ImageViewPageEffect effect) {
        if (effect.transView != null || effect.mainLayout == null || effect.activity == null) {
            return;
        }
        effect.transView = new ImageTransView(effect.activity, new ImageViewPageEffect$62(effect));
        effect.mainLayout.addView(effect.transView, -1, -1);
        effect.mainLayout.post(new ImageViewPageEffect$63(effect));
    }

    /**
     * Clearing inputText before closing the dialog means the next loadFile will not try to rename
     * the book.
     */
    public static void dismissInput(ImageViewPageEffect effect) {
        effect.inputText = null;
        effect.closeEditDialog();
    }

    /**
     * After the edit dialog: the page is shown again (reloaded when asked) with its controls.
     */
    public static void finishView(ImageViewPageEffect effect, boolean reload, boolean anim) {
        effect.refreshImage(reload);
        effect.restoreControls(anim);
    }

    /**
     * Stores url for page index while keeping its current path. Only a change to the shown page
     * makes the view rebuild its pages at once.
     */
    public static void handleWebUrl(ImageViewPageEffect effect, int index, String url) {
        if (effect.compress == null || TextUtils.isEmpty(url)) {
            return;
        }
        effect.compress.updatePath(index, effect.compress.getPath(index), url);
        if (index == effect.curPage && effect.curlView != null) {
            effect.curlView.updatePages();
        }
    }

    /**
     * Asks where to save the file at url, then downloads it.
     */
    public static void saveFile(ImageViewPageEffect effect, String url, String name, String mime) {
        // Only one save dialog can exist at a time, and an empty url is ignored. The controls are
        // hidden and both flags set before the dialog is built, and ImageViewPageEffect$53 runs
        // when it closes.
        if (effect.activity == null || effect.dialogSetDown != null || TextUtils.isEmpty(url)) {
            return;
        }
        effect.hideViews(false);
        effect.dialogOpen = true;
        MainApp.dialogOpen = true;
        effect.downUrl = url;
        effect.downMime = mime;
        effect.dialogSetDown = new DialogSetDown(effect.activity, url, mime, false, false, true, 0,
                new ImageViewPageEffect$52(effect));
        effect.dialogSetDown.setOnDismissListener(new ImageViewPageEffect$53(effect));
    }

    /**
     * If text was already read for this page, it is copied at once. Otherwise any OCR bar is
     * closed and the page is read with action 1, which copies the text when the result arrives.
     */
    public static void copyOcrText(ImageViewPageEffect effect) {
        if (!TextUtils.isEmpty(effect.ocrText)) {
            MainUtil.copyText(R.string.copied_clipboard, effect.context, "OCR", effect.ocrText);
            return;
        }
        effect.dismissOcrCtrl();
        runOcr(effect, 1, null);
    }

    /**
     * Asks first, then translates the page's text.
     */
    public static void confirmTrans(ImageViewPageEffect effect) {
        // At most one guide dialog is shown. Pressing confirm closes the guide, pauses the view,
        // and then reads the page for translation; runOcr's callback unpauses it.
        if (effect.activity == null || effect.dialogOcrGuide != null) {
            return;
        }
        effect.dismissOcrCtrl();
        effect.dialogOpen = true;
        MainApp.dialogOpen = true;
        effect.dialogOcrGuide = new DialogConfirm(effect.activity, effect.context.getString(R.string.translate)
                + "\n" + effect.context.getString(R.string.message_confirm), false, check -> {
            effect.dismissOcrGuide();
            effect.pauseView(true);
            startOcr(effect, true);
        });
        effect.dialogOcrGuide.setOnDismissListener(new ImageViewPageEffect$68(effect));
    }

    /**
     * Maps the flag to runOcr's actions: true becomes 2 (translate) and false becomes 0 (show over
     * the page).
     */
    public static void startOcr(ImageViewPageEffect effect, boolean isTrans) {
        runOcr(effect, isTrans ? 2 : 0, null);
    }

    public static void startTrans(ImageViewPageEffect effect, String path, String lang, boolean force) {
        runOcr(effect, 2, lang);
    }

    /**
     * Reads the text of the current page; then shows it over the page (action 0), copies it (1) or
     * opens its translation (2).
     */
    public static void runOcr(ImageViewPageEffect effect, int action, String lang) {
        // With no book or activity, no result callback will arrive, so the controls are restored
        // right away instead.
        if (effect.compress == null || effect.activity == null) {
            effect.resumeControl(false);
            return;
        }
        String path = effect.compress.getPath(effect.curPage);
        // While loadState is 2, isWorking is true and the menu will not open until the callback
        // resets it.
        effect.loadState = 2;
        OcrDetector.detect(path, text -> {
            // The result may arrive after release, so released is checked first and a closed
            // viewer shows nothing.
            if (effect.released) {
                return;
            }
            effect.loadState = 0;
            effect.pauseView(false);
            effect.resumeControl(false);
            // A null result shows a toast and leaves ocrText as it was; the view is already
            // unpaused at this point.
            if (text == null) {
                MainUtil.showToast(effect.context, R.string.ocr_none);
                return;
            }
            effect.ocrText = text.getText();
            // Any action other than 1 or 2 falls through to the last branch: the old layer is
            // removed first, so only one text layer is ever shown.
            if (action == 1) {
                MainUtil.copyText(R.string.copied_clipboard, effect.context, "OCR", effect.ocrText);
            } else if (action == 2) {
                OcrDetector.translate(effect.activity, effect.ocrText, lang);
            } else {
                effect.closeOcrLayer();
                effect.ocrLayer = OcrDetector.showText(effect.mainLayout, effect.ocrText);
            }
        });
    }

    public static void showTextMenu(ImageViewPageEffect effect, View view) {
        showOcrCtrl(effect, view);
    }

    public static void showTransMenu(ImageViewPageEffect effect, View view) {
        showOcrCtrl(effect, view);
    }

    /**
     * The OCR bar is placed by the anchor once the layout has room for it.
     */
    public static void showOcrCtrl(ImageViewPageEffect effect, View view) {
        if (effect.activity == null || effect.mainLayout == null || view == null) {
            return;
        }
        // Removes any earlier bar first, so at most one exists. The new bar waits in
        // pendingOcrCtrl with its anchor until the posted runnable runs.
        effect.dismissOcrCtrl();
        effect.pendingOcrCtrl = new WebTransOcrCtrl(effect.activity);
        effect.ocrAnchor = view;
        effect.mainLayout.post(new ImageViewPageEffect$58(effect));
    }

    public void closeOcrLayer() {
        if (ocrLayer != null && mainLayout != null) {
            mainLayout.removeView(ocrLayer);
        }
        ocrLayer = null;
    }

    /**
     * Opens the book off the UI thread and installs it on the UI thread. A pending name in
     * inputText is applied first and is used up either way. The saved position is looked up only
     * while pageIndex is still negative. If the viewer is gone when the work finishes, the newly
     * opened book is released.
     */
    public void loadFile(boolean reload) {
        if (activity == null) {
            return;
        }
        loadState = 1;
        if (!TextUtils.isEmpty(inputText)) {
            // Renames only when the typed name differs from the current file name. A null result
            // means no rename happened, and the paths keep their old values.
            String renamed = TextUtils.equals(inputText, MainUtil.getFileName(bookPath)) ? null
                    : ImageViewListHori.renameBook(context, bookPath, inputText);
            inputText = null;
            if (renamed != null) {
                bookPath = renamed;
                mPath = renamed;
            }
        }
        // The path and type are copied now, so the background work uses the values from this call
        // even if the fields change while it runs.
        String path = bookPath;
        int type = viewType;
        boolean saved = pageIndex < 0;
        activity.runBackground(() -> {
            Compress loaded = openCompress(context, path);
            MainItem.ChildItem item = saved ? ImageViewListHori.getSavedItem(context, type, path) : null;
            MySizeFrame layout = mainLayout;
            // mainLayout is null after release; in that case the book just opened is released at
            // once, because nothing will ever show it.
            if (layout == null) {
                loaded.release();
                return;
            }
            layout.post(() -> {
                if (released) {
                    loaded.release();
                    return;
                }
                // The old book is released only once the new one is ready, which keeps the
                // previous pages usable until the swap.
                if (compress != null) {
                    compress.release();
                }
                compress = loaded;
                compressReleased = false;
                fileCount = loaded.getCount();
                pageCount = fileCount;
                // Example: a saved page of 12 in a book that now has 10 pages fails the range
                // check below and becomes page 0.
                if (item != null) {
                    pageIndex = item.pageIndex;
                    pagePos = item.pagePos;
                }
                if (pageIndex < 0 || pageIndex >= pageCount) {
                    pageIndex = 0;
                }
                loadState = 0;
                // An empty book hides the loader, shows the error text, and skips the page setup
                // posts below.
                if (pageCount == 0) {
                    if (loadView != null) loadView.hide(true);
                    mErrorView.setVisibility(View.VISIBLE);
                    return;
                }
                viewControl.setLoadInfo(fileType, sourceType, compress);
                // These runnables run after this one, in the order they were posted; the viewType
                // 2 step is queued last.
                mainLayout.post(new ImageViewPageEffect$21(this));
                mainLayout.post(new ImageViewPageEffect$24(this));
                mainLayout.post(new ImageViewPageEffect$36(this));
                if (viewType == 2) {
                    mainLayout.post(new ImageViewPageEffect$33(this));
                }
            });
        });
    }

    /**
     * Jumps only when mImageIndex is a real page other than the first; 0 or an out-of-range value
     * leaves the page as it is.
     */
    public void onInfoLoaded() {
        if (mImageIndex > 0 && mImageIndex < pageCount && curlView != null) {
            pageIndex = mImageIndex;
            showPage();
        }
    }

    /**
     * Points CurlView at pageIndex: it sets the page count and index and marks all three meshes
     * with index -1. It then sets curPage before updateControl and checkGif, both of which read
     * curPage. It does nothing before a book is open.
     */
    public void updatePage() {
        if (curlView == null || compress == null) {
            return;
        }
        curlView.maxPage = pageCount;
        curlView.mIndex = pageIndex;
        curlView.mPrev.index = curlView.mCurr.index = curlView.mNext.index = -1;
        curlView.setPrepared(true);
        curPage = pageIndex;
        updateControl();
        checkGif();
        if (mainLayout != null) {
            // A fresh listener is created for the posted runnable; it is an inner instance, so it
            // works on this viewer's fields.
            mainLayout.post(new ImageViewPageEffect$PageChangeListener$4(new PageChangeListener(), curlView.mCurr, pageIndex));
        }
    }

    /**
     * Runs only while no gif player exists, so the current one is never replaced here. fileIndex
     * records which page the new player belongs to.
     */
    public void checkGif() {
        if (compress == null || gifView != null || mainLayout == null || activity == null) {
            return;
        }
        String name = compress.getName(curPage);
        // Locale.US keeps the lowercasing independent of the device language; for example,
        // PAGE.GIF matches.
        if (name != null && name.toLowerCase(Locale.US).endsWith(".gif")) {
            fileIndex = curPage;
            gifView = new ImageGifView(activity);
            mainLayout.post(new ImageViewPageEffect$22(this, false));
        }
    }

    public void updateControl() {
        if (viewControl != null) {
            viewControl.setViewInfo(isReverse, viewType, loadType, compress, pageCount, curPage, pagePos);
        }
    }

    public void updateViewState() {
        if (curlView != null) {
            curlView.setVisibility(mPageLoaded ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The fields are always stored, but the control is told the new size only when both it and the
     * layout exist.
     */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        if (viewControl != null && mainLayout != null) {
            viewControl.updateSize(isLandscape(), mainLayout.getWidth(), mainLayout.getHeight(), width, height);
        }
    }

    public void onPageMoved(int listIndex, int imageIndex, int subIndex, int type, String path,
            boolean next, boolean edge) {
        // True only when the shown mesh already holds a loaded item, so a move to a page that is
        // still loading leaves imageReady false.
        imageReady = curlView != null && curlView.mCurr.viewItem != null && curlView.mCurr.viewItem.isLoaded;
        updateControl();
        if (mainLayout != null) {
            mainLayout.post(new ImageViewPageEffect$63(this));
        }
    }

    public void onPageEdge() {
        MainUtil.showToast(context, R.string.no_image);
    }

    public void showPage() {
        updatePage();
    }

    /**
     * Starts a load for page index using a standalone item that is not tied to any mesh. It does
     * nothing with no book, an index outside 0..pageCount-1, or an empty path.
     */
    public void loadIndex(int index) {
        if (compress == null || index < 0 || index >= pageCount) {
            return;
        }
        MainItem.ViewItem item = new MainItem.ViewItem();
        item.index = index;
        item.path = compress.getPath(index);
        item.mValid = !TextUtils.isEmpty(item.path);
        if (item.mValid) {
            ImageLoader.getInstance().loadImage(toUri(item), new ImageViewPageEffect$25(this));
        }
    }

    public String toUri(MainItem.ViewItem item) {
        String uri = item.path.contains("://") ? item.path : "file://" + item.path;
        synchronized (lock) {
            loadItems.put(uri, item);
        }
        return uri;
    }

    public void loadItem(MainItem.ViewItem item) {
        if (item == null || TextUtils.isEmpty(item.path) || activity == null) {
            return;
        }
        ImageLoader loader = ImageLoader.getInstance();
        // Initialises the shared loader with a default setup the first time a page is loaded, if
        // nothing has initialised it yet.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
        }
        loader.loadImage(toUri(item), new ImageViewPageEffect$23(this));
    }

    /**
     * mReset forces isLoaded back to false before the new load, while mReload is cleared in every
     * case.
     */
    public void reloadItem(MainItem.ViewItem item) {
        if (item.mReset) {
            item.mReset = false;
            item.isLoaded = false;
        }
        item.mReload = false;
        loadItem(item);
    }

    /**
     * Removes the entry as it returns it, so a second call for the same uri returns null.
     */
    public MainItem.ViewItem getLoadItem(String uri) {
        synchronized (lock) {
            return loadItems.remove(uri);
        }
    }

    public void loadNext(MainItem.ViewItem item) {
        if (mainLayout != null) {
            mainLayout.post(new ImageViewPageEffect$26(this, item));
        }
    }

    public void setItemBitmap(MainItem.ViewItem item, Bitmap bitmap) {
        if (item == null || curlView == null) {
            return;
        }
        item.isLoaded = true;
        onItemLoaded(this, item);
        // each mesh of the page takes the load, whichever of the page's items asked for it (onPageMoved reads the
        // shown mesh's item)
        for (CurlMesh mesh : curlView.getPageList()) {
            if (mesh.viewItem == item || (mesh.viewItem != null && mesh.index == item.index)) {
                mesh.bitmap = bitmap;
                mesh.viewItem.isLoaded = true;
            }
        }
        // Only the shown page updates imageWidth and imageHeight; a neighbour's bitmap leaves them
        // unchanged.
        if (bitmap != null && item.index == curPage) {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            if (mainLayout != null) {
                mainLayout.post(new ImageViewPageEffect$PageChangeListener$2(new PageChangeListener()));
            }
        }
        // A failed load (null bitmap) shows the error text only when it is for the shown page.
        if (bitmap == null && item.index == curPage && mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
        }
        curlView.invalidate();
    }

    /**
     * Before the first layout the width is 0, so the screen size is used. After release, activity
     * is null and an empty 0 by 0 Point is returned.
     */
    public Point getViewSize() {
        if (mainLayout == null || mainLayout.getWidth() == 0) {
            return activity == null ? new Point() : activity.screenSize;
        }
        return new Point(mainLayout.getWidth(), mainLayout.getHeight());
    }

    public void applyDisplayState() {
        if (mainLayout != null) {
            mainLayout.requestLayout();
        }
    }

    public void applyReverse() {
        isReverse = PrefImage.mReverse;
        if (curlView != null) {
            curlView.setReverse(isReverse);
        }
    }

    public void updateView(boolean reset) {
        if (reset && curlView != null) {
            pageIndex = curPage;
        }
    }

    /**
     * Repaints both backgrounds from the current preference, then resets the page view and posts a
     * screen update.
     */
    public void refreshImage(boolean reset) {
        if (mainLayout != null) {
            mainLayout.setBackgroundColor(PrefImage.mBackColor);
            backView.setBackgroundColor(PrefImage.mBackColor);
        }
        updatePage();
        updateScreen();
    }

    /**
     * The direction flips when reversed: with isReverse set and curPage 5, moveNext goes to page
     * 4.
     */
    public void moveNext() {
        movePage(isReverse ? -1 : 1);
    }

    public void movePrev() {
        movePage(isReverse ? 1 : -1);
    }

    /**
     * Steps that land outside 0..pageCount-1 are ignored; for example, curPage 0 with step -1 does
     * nothing.
     */
    public void movePage(int step) {
        int target = curPage + step;
        if (curlView == null || target < 0 || target >= pageCount) {
            return;
        }
        pageIndex = target;
        // Cleared here because updatePage has already set curPage to target, so onPageChanged sees
        // no change and would keep the old page's text.
        ocrText = null;
        updatePage();
        new PageChangeListener().onPageChanged(target);
    }

    public void flingPage(boolean next) {
        if (next) {
            moveNext();
        } else {
            movePrev();
        }
    }

    public boolean isLandscape() {
        return MainUtil.isLandscape(context);
    }

    public boolean isFullView() {
        return isControlHidden();
    }

    public boolean isMenuShown() {
        return rotatePopup != null || reversePopup != null;
    }

    public boolean isControlShown() {
        return controlLayout != null && controlLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isControlHidden() {
        return !isControlShown();
    }

    public boolean isDialogShown() {
        return dialogOpen || dialogDownUrl != null || dialogPreview != null || captureDialog != null;
    }

    public boolean isWorking() {
        return loadState != 0 || listTask != null || serverTask != null;
    }

    public void toggleControl() {
        if (isControlShown()) {
            hideControl(true);
        } else {
            showControl(true);
        }
    }

    public void showControl() {
        showControl(true);
    }

    /**
     * Cancels any running fade first so it cannot finish hiding the bar after it has been shown.
     * The alpha is reset because a cut-off fade can leave the bar partly transparent, and
     * mFadeVisible is kept in step with the new state.
     */
    public void showControl(boolean anim) {
        if (controlLayout == null) {
            return;
        }
        controlLayout.animate().cancel();
        controlLayout.setAlpha(1f);
        controlLayout.setVisibility(View.VISIBLE);
        controlLayout.mFadeVisible = true;
    }

    public void hideControl(boolean anim) {
        if (controlLayout != null) {
            controlLayout.hide(anim);
        }
    }

    public void closeMenu(boolean anim) {
        hideMenu(anim);
    }

    public void hideMenu(boolean anim) {
        dismissRotatePopup();
        dismissReversePopup();
    }

    public void hideViews(boolean anim) {
        hideMenu(anim);
        hideControl(anim);
    }

    /**
     * Clears both dialog flags before showing the bar, so isDialogShown no longer counts a dialog
     * that has just closed.
     */
    public void restoreControls(boolean anim) {
        dialogOpen = false;
        MainApp.dialogOpen = false;
        showControl(anim);
    }

    public void resumeControl(boolean anim) {
        paused = false;
        restoreControls(anim);
    }

    /**
     * The flag changes at once, while the visible change is posted and runs later on the UI
     * thread.
     */
    public void pauseView(boolean pause) {
        paused = pause;
        if (mainLayout != null) {
            mainLayout.post(pause ? new ImageViewPageEffect$12(this) : new ImageViewPageEffect$11(this));
        }
    }

    public void updateScreen() {
        updateScreen(true);
    }

    public void updateScreen(boolean post) {
        // With no layout, needUpdate records that an update was asked for, and nothing else
        // happens.
        if (mainLayout == null) {
            needUpdate = true;
            return;
        }
        if (transView != null) {
            transView.updateSize();
        }
        if (post) {
            mainLayout.post(new ImageViewPageEffect$20(this));
        } else if (PrefZone.useTrans) {
            showTransView(this);
        }
    }

    /**
     * Returns null before the first layout, while the size is still 0. The bitmap uses 4 bytes per
     * pixel, so a 1080 by 1920 view takes 8,294,400 bytes. The caller receives the new bitmap.
     */
    public Bitmap createCapture() {
        if (mainView == null || mainView.getWidth() <= 0 || mainView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(mainView.getWidth(), mainView.getHeight(), Bitmap.Config.ARGB_8888);
        mainView.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void loadBook(boolean reload) {
        bookLoaded = false;
        loadFile(reload);
    }

    public void resetBook() {
        curPage = 0;
        mPageLoaded = false;
        // Clears pending load entries, so a later getLoadItem for one of them returns null.
        loadItems.clear();
    }

    public void closeView() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void closeOcr() {
        dismissOcrCtrl();
        resumeControl(true);
    }

    public void closePreview() {
        dismissPreview();
        resumeControl(true);
    }

    public void closeEditDialog() {
        dialogEdit = dismiss(dialogEdit);
    }

    public void dismissOcrCtrl() {
        if (ocrFrame != null && mainLayout != null) {
            mainLayout.removeView(ocrFrame);
        }
        ocrFrame = null;
        ocrAnchor = null;
        ocrCtrl = null;
        pendingOcrCtrl = null;
    }

    public void dismissDownUrl() {
        dialogDownUrl = dismiss(dialogDownUrl);
    }

    public void dismissPreview() {
        dialogPreview = dismiss(dialogPreview);
    }

    public void dismissSetImgTrans() {
        dialogSetImgTrans = dismiss(dialogSetImgTrans);
    }

    public void dismissTransLang() {
        dialogTransLang = dismiss(dialogTransLang);
    }

    public void dismissOcrGuide() {
        dialogOcrGuide = dismiss(dialogOcrGuide);
    }

    public void dismissSetDown() {
        dialogSetDown = dismiss(dialogSetDown);
    }

    public void dismissSetImage() {
        dialogSetImage = dismiss(dialogSetImage);
    }

    public void dismissMenuDialog() {
        dialogMenu = dismiss(dialogMenu);
    }

    public void dismissSetDialog() {
        dialogSet = dismiss(dialogSet);
    }

    public void dismissColorDialog() {
        dialogColor = dismiss(dialogColor);
    }

    public void dismissBookDialog() {
        dialogBook = dismiss(dialogBook);
    }

    /**
     * Always returns null, so callers write field = dismiss(field) and clear the field in the same
     * step. The flags are cleared only when there was a dialog to dismiss.
     */
    public Dialog dismiss(Dialog dialog) {
        if (dialog != null) {
            dialogOpen = false;
            MainApp.dialogOpen = false;
            dialog.dismiss();
        }
        return null;
    }

    public void dismissRotatePopup() {
        if (rotatePopup != null) {
            rotatePopup.dismiss();
            rotatePopup = null;
        }
    }

    public void dismissReversePopup() {
        if (reversePopup != null) {
            reversePopup.dismiss();
            reversePopup = null;
        }
    }

    /**
     * A title's position here is the index passed to onMenuClick, so reordering this list changes
     * which action a row runs. Index 7 (download) has no branch of its own and is handled by the
     * final else.
     */
    public static final int[] MENU_TITLES = {R.string.rotate, R.string.page_dir, R.string.book_list,
            R.string.view_mode, R.string.back_color, R.string.text_setting, R.string.ocr, R.string.download,
            R.string.rename};

    /**
     * The viewer's menu: rotation, page direction, the book list, the view mode, colour and text
     * settings, reading the page's text and the download of the page.
     */
    public void showMenuDialog() {
        // Does nothing while a menu is already open or while a load or text read is running.
        if (activity == null || dialogMenu != null || isWorking()) {
            return;
        }
        MyDialogBottom dialog = new MyDialogBottom(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < MENU_TITLES.length; i++) {
            TextView row = new TextView(activity);
            row.setText(MENU_TITLES[i]);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(MainApp.padSize * 2, 0, MainApp.padSize * 2, 0);
            row.setTextColor(MainApp.nightMode ? -328966 : -16777216);
            // The lambda needs an effectively final copy of the loop index.
            int which = i;
            row.setOnClickListener(v -> {
                // The menu is closed and dialogMenu cleared before the action runs, so it can open
                // again and the chosen action's dialog or popup does not appear under it.
                dismissMenuDialog();
                onMenuClick(which);
            });
            // Math.max keeps each row at least 1 pixel high even when rowHeight is 0.
            layout.addView(row, -1, Math.max(MainApp.rowHeight, 1));
        }
        dialogMenu = dialog;
        dialog.setOnDismissListener(new ImageViewPageEffect$43(this));
        dialog.showViewNow(layout, view -> dialog.show());
    }

    public void onMenuClick(int which) {
        if (which == 0) {
            dismissRotatePopup();
            rotatePopup = new MyPopupMenu(activity, mainLayout, menuButton,
                    ImageViewListHori.getMenuItems(ImageViewListHori.ROTATE_TITLES), true, new ImageViewPageEffect$34(this));
        } else if (which == 1) {
            dismissReversePopup();
            reversePopup = new MyPopupMenu(activity, mainLayout, menuButton,
                    ImageViewListHori.getMenuItems(ImageViewListHori.REVERSE_TITLES), true, new ImageViewPageEffect$35(this));
        } else if (which == 2) {
            hideViews(false);
            MainListView.ListViewConfig config = new MainListView.ListViewConfig();
            config.listType = viewType;
            config.isDialog = true;
            dialogBook = new DialogListBook(activity, config, bookPath, new ImageViewPageEffect$46(this));
            dialogBook.setOnDismissListener(new ImageViewPageEffect$47(this));
        } else if (which == 3) {
            hideViews(false);
            dialogSet = new DialogSetImage(activity, DialogSetImage.TYPE_MODE, new ImageViewPageEffect$37(this));
            dialogSet.setOnDismissListener(new ImageViewPageEffect$38(this));
        } else if (which == 4) {
            hideViews(false);
            dialogColor = new DialogSetImage(activity, DialogSetImage.TYPE_COLOR, new ImageViewPageEffect$44(this));
            dialogColor.setOnDismissListener(new ImageViewPageEffect$45(this));
        } else if (which == 5) {
            hideViews(false);
            dialogSetImage = new DialogSetImgTrans(activity, new ImageViewPageEffect$56(this));
            dialogSetImage.setOnDismissListener(new ImageViewPageEffect$57(this));
        } else if (which == 6) {
            showOcrCtrl(this, menuButton);
        } else if (which == 8) {
            hideViews(false);
            dialogEdit = new DialogEditText(activity, R.string.rename, MainUtil.getFileName(bookPath), new ImageViewPageEffect$17(this));
            dialogEdit.setOnDismissListener(new ImageViewPageEffect$18(this));
        } else if (compress != null) {
            String path = compress.getPath(curPage);
            // Network paths show the cover and continue on a background thread; local paths go
            // straight to the save dialog.
            if (android.webkit.URLUtil.isNetworkUrl(path)) {
                coverView.show(true);
                activity.runBackground(new ImageViewPageEffect$49(this, path));
                return;
            }
            saveFile(this, path, MainUtil.getFileName(path), MainUtil.getUrlMime(path, true));
        }
    }

    /**
     * Saves the position on the calling thread before pausing, unlike BookTask, which saves in the
     * background.
     */
    public void onPause() {
        ImageViewListHori.savePosition(context, viewType, bookPath, pageCount, curPage, pagePos);
        pauseView(true);
    }

    public void release() {
        // Set before anything else, so callbacks that are already posted see the viewer as closed.
        released = true;
        // Cancelling only stops a save that has not yet passed its check.
        if (bookTask != null) {
            bookTask.cancelled = true;
            bookTask = null;
        }
        hideMenu(false);
        dismissDownUrl();
        dismissPreview();
        dismissOcrCtrl();
        dismissMenuDialog();
        dismissBookDialog();
        dismissSetDialog();
        dismissColorDialog();
        dismissSetImage();
        closeEditDialog();
        dismissSetDown();
        dismissSetImgTrans();
        dismissTransLang();
        dismissOcrGuide();
        if (gifView != null) {
            gifView.release();
            gifView = null;
        }
        if (transView != null) {
            transView.release();
            transView = null;
        }
        // compressReleased records that the book's pages can no longer be used.
        if (compress != null) {
            compress.release();
            compressReleased = true;
        }
        if (activity != null) {
            activity.systemBarListener = null;
        }
        // Cleared last, so the dismiss calls above can still reach the views; after this, many
        // methods return early.
        mainLayout = null;
        activity = null;
    }
}
