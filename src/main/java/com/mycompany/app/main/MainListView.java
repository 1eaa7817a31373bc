/*
 * Drives one list screen. The constructor takes views from a ListViewHolder, such as one made by
 * buildHolder. initView makes the MainListAdapter, and createTask picks the ListTask for the list
 * type. startList and loadList ask that task to load rows, and its ListTaskListener callbacks
 * toggle loading and hand the rows to the adapter. Search, select mode, the floating group header
 * and the cover are states kept in public fields, which the numbered MainListView$ helper classes
 * read and write. Dialogs are held in fields; release drops the task, listeners and activity,
 * after which every dialog opener except showTextDialog returns early.
 */
package com.mycompany.app.main;

import com.mycompany.app.wview.WebCastView;
import androidx.mediarouter.app.MediaRouteButton;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.data.book.DataBookDown;
import com.mycompany.app.data.book.DataBookScript;
import com.mycompany.app.db.DbAlbum;
import com.mycompany.app.db.DbCmp;
import com.mycompany.app.db.DbPdf;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.db.book.DbBookPage;
import com.mycompany.app.db.book.DbBookScript;
import com.mycompany.app.dialog.DialogConfirm;
import com.mycompany.app.dialog.DialogInfo;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogSeekFilter;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.dialog.DialogSetFilter;
import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.dialog.DialogSetHistory;
import com.mycompany.app.dialog.DialogSetPms;
import com.mycompany.app.dialog.DialogSetSort;
import com.mycompany.app.dialog.DialogUpdateFilter;
import com.mycompany.app.dialog.DialogUpdateScript;
import com.mycompany.app.dialog.DialogWebView;
import com.mycompany.app.fragment.FragmentExpandView;
import com.mycompany.app.list.ListTask;
import com.mycompany.app.list.ListTaskAlbum;
import com.mycompany.app.list.ListTaskCmp;
import com.mycompany.app.list.ListTaskPdf;
import com.mycompany.app.list.book.ListBookDown;
import com.mycompany.app.list.book.ListBookPath;
import com.mycompany.app.list.book.ListBookScript;
import com.mycompany.app.list.book.ListBookTab;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.view.GlideRequests;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogNormal;
import com.mycompany.app.view.MyEditPure;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeImage;
import com.mycompany.app.view.MyHeaderView;
import com.mycompany.app.view.MyListGroup;
import com.mycompany.app.view.MyMainRelative;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.view.MyRoundView;
import com.mycompany.app.view.MyScrollBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The list screen used by the list dialogs: takes the views of a ListViewHolder, fills the
 * expandable list from the ListTask of its list type and reports to a MainListListener.
 */
public class MainListView implements ListTask.ListTaskListener {
    /**
     * Set by setCastView and cleared by removeCastView; it stays unchanged when setCastView
     * returns early for lack of a frame or cast view.
     */
    public MediaRouteButton routeButton;

    /** Shows the cast button in the header's cast frame; the list has no room for the mini control. */
    public void setCastView(WebCastView castView, MediaRouteButton button, View miniControlView) {
        // The cast frame exists only when the config carries a holder that has one; buildHolder
        // never creates it.
        FrameLayout castFrame = config == null || config.viewHolder == null ? null : config.viewHolder.castFrame;
        if (castFrame == null || castView == null) {
            return;
        }
        routeButton = button;
        // A view can have only one parent, and addView throws if it already has one, so the cast
        // view is detached from wherever it was shown before.
        MainUtil.removeFromParent(castView);
        castFrame.removeAllViews();
        castFrame.addView(castView, -1, -1);
        castFrame.setVisibility(View.VISIBLE);
        // Posting runs MainListView$52 on the UI thread after this call returns, once the frame
        // holds the cast view.
        castFrame.post(new MainListView$52(this));
    }

    public void removeCastView() {
        routeButton = null;
        FrameLayout castFrame = config == null || config.viewHolder == null ? null : config.viewHolder.castFrame;
        if (castFrame != null) {
            // INVISIBLE rather than GONE keeps the frame's space in its parent layout.
            castFrame.removeAllViews();
            castFrame.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Per-screen options. listType is copied into MainListView.listType, which may later diverge.
     * A titleId of 0 sets no title. useHeader gates the floating group header, and useCover posts
     * MainListView$63 from initView.
     */
    public static class ListViewConfig {
        public int listType;
        public int titleId;
        public int topHeight;
        public boolean isDialog;
        public boolean isFull;
        public boolean canSort;
        public boolean canMove;
        public boolean canSearch;
        public boolean canShare;
        public boolean useHeader;
        public boolean useIcon;
        public boolean useProgress;
        public boolean useScroll;
        public boolean useCover;
        public ListViewHolder viewHolder;
    }

    /**
     * Views of one screen. buildHolder fills only some of them; groupView, the second and fourth
     * icons, checkIcon, progressBar, scrollBar, fadeImage, coverView, castFrame and optionView
     * stay null there, and the code that uses them checks for null.
     */
    public static class ListViewHolder {
        public MyMainRelative mainLayout;
        public FrameLayout listFrame;
        public MyListGroup groupView;
        public MyHeaderView headerView;
        public MyButtonImage headerIcon;
        public AppCompatTextView headerTitle;
        public MyButtonImage firstIcon;
        public MyButtonImage secondIcon;
        public MyButtonImage thirdIcon;
        public MyButtonImage fourthIcon;
        public AppCompatTextView iconText;
        public MyButtonCheck checkIcon;
        public MyProgressBar progressBar;
        public FragmentExpandView listView;
        public MyScrollBar scrollBar;
        public MyFadeImage fadeImage;
        public MyCoverView coverView;
        public FrameLayout castFrame;
        public FrameLayout bottomFrame;
        public AppCompatTextView typeText;
        public View optionView;
    }

    /**
     * The views of a list screen: the header (its title, the type text with typeText, and the
     * search and more buttons) over the list, and the select bar under it.
     */
    public static ListViewHolder buildHolder(MainActivity activity, boolean typeText) {
        ListViewHolder holder = new ListViewHolder();
        holder.mainLayout = new MyMainRelative(activity);
        holder.listFrame = new FrameLayout(activity);
        // The list frame fills the whole layout; the header and bottom bar are drawn inside it
        // over the list.
        holder.mainLayout.addView(holder.listFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.listView = new FragmentExpandView(activity);
        // A null indicator removes the ExpandableListView's default expand arrow from group rows.
        holder.listView.setGroupIndicator(null);
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The margins keep the rows between the header (barHeight) and the bottom bar (rowHeight);
        // the bottom margin stays even while the bar is GONE.
        listParams.topMargin = MainApp.barHeight;
        listParams.bottomMargin = MainApp.rowHeight;
        holder.listFrame.addView(holder.listView, listParams);
        holder.bottomFrame = new FrameLayout(activity);
        // Hidden until updateSelectBar shows it in select mode and fills it with the delete
        // button.
        holder.bottomFrame.setVisibility(View.GONE);
        FrameLayout.LayoutParams botParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainApp.rowHeight);
        botParams.gravity = Gravity.BOTTOM;
        holder.listFrame.addView(holder.bottomFrame, botParams);
        holder.headerView = new MyHeaderView(activity);
        // Added after the list, so the FrameLayout draws the header on top of it.
        holder.listFrame.addView(holder.headerView, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        holder.headerView.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight);
        holder.headerTitle = new AppCompatTextView(activity);
        holder.headerTitle.setSingleLine(true);
        holder.headerTitle.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        holder.headerTitle.setPadding(MainApp.padLarge, 0, MainApp.padLarge, 0);
        // Width 0 with weight 1 lets the title take all width the icons leave, pushing the icons
        // to the row's end.
        row.addView(holder.headerTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (typeText) {
            holder.typeText = new AppCompatTextView(activity);
            holder.typeText.setPadding(MainApp.padLarge, 0, MainApp.padLarge, 0);
            row.addView(holder.typeText);
        }
        holder.iconText = new AppCompatTextView(activity);
        // Shows the checked count; updateSelectBar makes it visible only in select mode.
        holder.iconText.setVisibility(View.GONE);
        row.addView(holder.iconText);
        // The search button; the constructor hides it unless canSearch is set and makes it call
        // openSearch.
        holder.firstIcon = new MyButtonImage(activity);
        holder.firstIcon.setImageResource(MainApp.nightMode ? R.drawable.baseline_search_01_24 : R.drawable.baseline_search_00_24);
        row.addView(holder.firstIcon, MainApp.iconSize, MainApp.iconSize);
        // The more button; the constructor gives it the MainListView$12 listener.
        holder.thirdIcon = new MyButtonImage(activity);
        holder.thirdIcon.setImageResource(MainApp.nightMode ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
        row.addView(holder.thirdIcon, MainApp.iconSize, MainApp.iconSize);
        return holder;
    }

    /**
     * Opens a file with the app the system picks for its type.
     */
    public static boolean openFile(android.app.Activity activity, String path) {
        // Returns false without starting anything for a null activity or an empty path.
        if (activity == null || TextUtils.isEmpty(path)) {
            return false;
        }
        android.net.Uri uri;
        // content: addresses and http or https addresses are used as given; other paths are
        // treated as local files.
        if (path.startsWith("content:") || URLUtil.isNetworkUrl(path)) {
            uri = android.net.Uri.parse(path);
        } else {
            java.io.File file = new java.io.File(MainUtil.convertPath(path));
            try {
                // The authority is the package name plus ".fileprovider"; getUriForFile throws
                // when the file lies outside the provider's roots, and the catch then uses a plain
                // file Uri.
                uri = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            } catch (Exception e) {
                uri = android.net.Uri.fromFile(file);
            }
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(uri, MainUtil.getUrlMime(path, true));
        // Lets the app that opens the Uri read it even though it does not own the content.
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The chooser lets the user pick the app; any failure to start it, such as no app for
            // the type, shows a toast and returns false.
            activity.startActivity(android.content.Intent.createChooser(intent, null));
            return true;
        } catch (Exception e) {
            MainUtil.showToast(activity, R.string.invalid_file);
            return false;
        }
    }

    public interface DcChangeListener {
        void onChildChanged(int groupId, MainItem.ChildItem item);

        void onItemChanged(MainItem.ChildItem item);

        void onItemsAdded(List<MainItem.ChildItem> list);

        /**
         * The default ignores the id and forwards only the item to onItemChanged.
         */
        default void onChanged(int id, MainItem.ChildItem item) {
            onItemChanged(item);
        }
    }

    public MainActivity activity;
    public Context context;
    public ListViewConfig config;
    public int listType;
    public MainListListener listListener;
    public DcChangeListener changeListener;
    public DialogListBook listDialog;
    public MyDialogNormal normalDialog;
    public MyDialogBottom bottomDialog;
    public MyPopupMenu popupMenu;
    public MyButtonImage notiButton;
    public MyMainRelative mainLayout;
    public FrameLayout mainFrame;
    public MyHeaderView headerView;
    public MyListGroup groupHeader;
    public AppCompatTextView headerTitle;
    public AppCompatTextView iconText;
    public FragmentExpandView expandView;
    public MyScrollBar scrollBar;
    public MyProgressBar progressBar;
    public MyFadeImage fadeImage;
    public MyFadeFrame guideFrame;
    public MainListAdapter listAdapter;
    public ListTask listTask;
    /**
     * Written only by setLoading; isBusy returns it, and most dialog openers and deletes refuse to
     * start while it is true.
     */
    public boolean loading;
    public boolean searchMode;
    public boolean searchOpening;
    public boolean searchHasText;
    public ViewGroup headerLayout;
    public FrameLayout searchLayout;
    public MyEditPure searchEdit;
    public MyButtonImage searchIcon;
    public MyButtonImage searchClear;
    public MyRoundView searchRound;
    /**
     * Starts true; a group long press selects nothing while it is false.
     */
    public boolean isSelectable = true;
    public boolean isManageMode;
    public boolean isHeaderFixed;
    public boolean selectMode;
    public boolean editMode;
    public int firstPos;
    public GlideRequests glideRequests;
    public View rootView;
    public MyCoverView coverView;
    public boolean hideDirMenu;
    public DialogSetPms dialogPms;
    public DialogWebView webDialog;
    public DialogSeekFilter filterDialog;
    public DialogSetHistory historyDialog;
    public boolean historyReady;
    public DialogSetSort sortDialog;
    public DialogSetDown downDialog;
    public DialogListBook bookDialog;
    public DialogInfo infoDialog;
    public DialogConfirm confirmDialog;
    public DialogUpdateFilter updateFilter;
    public DialogUpdateScript updateScript;
    public MyDialogBottom editDialog;
    public MyEditText editView;
    /**
     * Read and cleared by MainListView$115 when the download dialog is applied.
     */
    public String pendingUrl;
    /**
     * The library lists' last opened book, taken from a load result; openPendingItem clears it
     * when it opens the book.
     */
    public MainItem.ChildItem pendingOpen;
    /**
     * Makes checkUpdate run at most once per view, on the first result of list 25 or 27.
     */
    public boolean updateChecked;
    public String userFilterPath;
    public String userFilterTitle;
    /**
     * groupIndex and groupChecked carry setGroupEnabled's arguments to MainListView$83, which
     * receives only the view.
     */
    public int groupIndex;
    public boolean groupChecked;
    public AppCompatTextView typeText;
    public View optionView;
    /**
     * Zero until the first result; onListResult uses zero to tell the first load apart.
     */
    public long loadTime;
    /**
     * Set by setLoadTime; the next loadList then replaces the task with one for the current
     * listType.
     */
    public boolean needLoad;
    /**
     * refreshList saves the first visible row and its top offset here, and onListResult restores
     * them once while posSaved is true.
     */
    public int lastPos = -1;
    public int lastTop = -1;
    public boolean posSaved;
    /**
     * Set on a press in handleTouch and reset to -1 on release or cancel, -1 meaning no press.
     */
    public int pressPos = -1;
    public int pressTop = -1;
    public int dragFrom = -1;
    public int dragTo = -1;
    /**
     * 1 while the cover fades in and -1 while it fades out, as showCover sets it.
     */
    public int animState = -1;
    public View animView;
    public boolean animShown;
    public View startEdgeView;
    public View endEdgeView;
    public MyButtonImage activatedView;
    public View floatView;
    public MainListAdapter.GroupHolder headerHolder;
    /**
     * Group the floating header is bound to, -1 for none; updateFloatHeader rebinds text and
     * listeners only when it changes.
     */
    public int headerGroup = -1;
    /**
     * Group whose header check is changing, set by setHeaderChecked before it swaps or animates.
     */
    public int checkTarget = -1;
    public ValueAnimator floatAnim;
    public float floatAnimTarget;
    public float floatAnimValue;
    public boolean floatAnimPosted;
    public Runnable floatAnimRunnable;
    /**
     * Added to the next group row's top when updateFloatHeader works out how far the header is
     * pushed up.
     */
    public int listOffset;

    public MainListView(MainActivity activity, Context context, ListViewConfig config, MainListListener listener) {
        this.activity = activity;
        this.context = context;
        this.config = config;
        // Copied from the config because the type can later change while the config stays as it
        // was.
        this.listType = config.listType;
        this.listListener = listener;
        ListViewHolder holder = config.viewHolder;
        // With no holder every view field stays null, and the view methods below skip their work.
        if (holder == null) {
            return;
        }
        mainLayout = holder.mainLayout;
        mainFrame = holder.listFrame;
        headerView = holder.headerView;
        // The same object as headerView; closeSearch removes the search layout from it.
        headerLayout = holder.headerView;
        groupHeader = holder.groupView;
        headerTitle = holder.headerTitle;
        iconText = holder.iconText;
        expandView = holder.listView;
        scrollBar = holder.scrollBar;
        progressBar = holder.progressBar;
        fadeImage = holder.fadeImage;
        if (headerTitle != null && config.titleId != 0) {
            headerTitle.setText(config.titleId);
        }
        if (headerView != null) {
            headerView.setOnClickListener(new MainListView$15(this));
        }
        // The second icon serves as the notification button; for list 25 its mark follows
        // PrefAlbum.mFilterNoti2.
        notiButton = holder.secondIcon;
        if (notiButton != null) {
            notiButton.setOnClickListener(new MainListView$8(this));
            if (listType == 25) {
                notiButton.setNoti(PrefAlbum.mFilterNoti2);
            }
        }
        if (listType == 25 && mainLayout != null) {
            // the user filter list shows its guide until it is dismissed
            mainLayout.post(new MainListView$22(this));
        }
        if (holder.firstIcon != null) {
            // The search button is hidden unless the config allows search; openSearch still checks
            // its own state on a tap.
            holder.firstIcon.setVisibility(config.canSearch ? View.VISIBLE : View.GONE);
            holder.firstIcon.setOnClickListener(v -> openSearch());
        }
        // the book lists manage their rows: a tap edits a row or opens the row itself, found or not,
        // where the library and cast lists (1 to 3, 13) open a found row from their search data
        isManageMode = listType >= 14 && listType <= 32;
        rootView = mainLayout;
        coverView = holder.coverView;
        // showCover animates the cover view, so with no cover it does nothing.
        animView = coverView;
        if (holder.thirdIcon != null) {
            holder.thirdIcon.setOnClickListener(new MainListView$12(this));
        }
        if (holder.checkIcon != null) {
            holder.checkIcon.setOnClickListener(new MainListView$13(this));
        }
        typeText = holder.typeText;
        optionView = holder.optionView;
        if (typeText != null) {
            typeText.setOnClickListener(new MainListView$7(this));
        }
    }

    /**
     * Makes the adapter and the list task of the list type and sets the list's listeners.
     */
    public void initView() {
        // Guarded on the adapter, so calling it again is harmless; startList calls it before every
        // load.
        if (expandView == null || listAdapter != null) {
            return;
        }
        listAdapter = new MainListAdapter(context, listType, expandView);
        listAdapter.rectListener = new MainListView$72(this);
        listAdapter.moreListener = new MainListView$71(this);
        listAdapter.headListener = new MainListView$73(this);
        listAdapter.moreClick = new MainListView$59(this);
        listAdapter.rectClick = new MainListView$60(this);
        expandView.setAdapter(listAdapter);
        expandView.setOnChildClickListener(new MainListView$19(this));
        if (mainLayout != null) {
            // Posted so MainListView$2 runs after the constructor's views are in place on the UI
            // thread.
            mainLayout.post(new MainListView$2(this));
            if (config.useCover) {
                mainLayout.post(new MainListView$63(this));
            }
        }
        if (progressBar != null) {
            progressBar.setListener(new MainListView$70(this));
        }
        // Builds the floating header only once, when the config uses one and a group view exists.
        initFloatHeader();
        expandView.setScrollListener(new MainListView$14(this));
        expandView.setOnGroupClickListener(new MainListView$16(this));
        expandView.setOnGroupExpandListener(new MainListView$17(this));
        expandView.setOnGroupCollapseListener(new MainListView$18(this));
        expandView.setOnItemLongClickListener(new MainListView$20(this));
        if (scrollBar != null) {
            scrollBar.setListener(new MainListView$21(this));
        }
        // May be null for a type with no rows; startList and loadList then report an empty result.
        listTask = createTask();
    }

    /**
     * The list task that loads the rows of the list type, or null for a type with no rows of its own.
     */
    public ListTask createTask() {
        // The types 27 and 32 are tested before ListBookPath, so ListBookPath gets only the types
        // that none of the branches above take.
        if (listType == 27) {
            ListBookScript script = new ListBookScript();
            script.context = context;
            script.listener = this;
            return script;
        } else if (listType == 32) {
            ListBookDown down = new ListBookDown();
            down.context = context;
            down.listener = this;
            // the download list's search runs over the rows it keeps
            MainApp app = MainApp.getApp(context);
            if (app != null) {
                // Makes the download data the app's list 32 source, which the search of this list
                // reads.
                app.bookList32 = DataBookDown.getInstance(context);
            }
            return down;
        } else if (listType == 1 || listType == 13 || listType == 14) {
            return new ListTaskAlbum(context, listType, this);
        } else if (listType == 2 || listType == 15) {
            return new ListTaskPdf(context, listType, this);
        } else if (listType == 3 || listType == 16) {
            return new ListTaskCmp(context, listType, this);
        } else if (listType == 42) {
            return new ListBookTab(activity, this);
        } else if (ListBookPath.getTable(listType) != null) {
            return new ListBookPath(context, listType, this);
        }
        return null;
    }

    /**
     * Loads the list, selecting the item of the url when one is given.
     */
    public void startList(String url) {
        initView();
        // With no task the list is shown empty and loading is cleared by onListResult.
        if (listTask == null) {
            onListResult(null);
            return;
        }
        if (url == null) {
            listTask.reloadAll(true, false, false);
        } else {
            // A given url asks the task to load with that item chosen; a null url reloads
            // everything.
            listTask.updateList(url, true, false);
        }
    }

    /**
     * Opens the search bar over the header; the posted pieces build it, fill it in and focus it.
     */
    public void openSearch() {
        // Returns when search is already open or opening, when a load runs or select mode is on,
        // or when there is no layout to post to.
        if (searchMode || searchOpening || isLocked() || mainLayout == null) {
            return;
        }
        // Both flags are set before the post, so a second tap before MainListView$42 runs is
        // ignored.
        searchMode = true;
        searchOpening = true;
        if (listType == 26 || listType == 27) {
            // the rule and script lists keep their rows in data of their own, which $43 does not prepare
            (listType == 26 ? com.mycompany.app.data.book.DataBookUser.getInstance(context)
                    : DataBookScript.getInstance(context)).prepareSearch(context);
        }
        mainLayout.post(new MainListView$42(this));
    }

    /**
     * Closes the search bar; clear drops the search so the next load shows the whole list.
     */
    public void closeSearch(boolean clear, boolean hideKeyboard) {
        if (!searchMode) {
            return;
        }
        // The flags are reset first; the search views are then removed and their references
        // dropped, so updateSearchView skips them.
        searchMode = false;
        searchOpening = false;
        searchHasText = false;
        // Clearing focus from the edit field only when hideKeyboard is set; otherwise it keeps
        // focus while it is removed.
        if (searchEdit != null && hideKeyboard) {
            searchEdit.clearFocus();
        }
        if (searchLayout != null && headerLayout != null) {
            headerLayout.removeView(searchLayout);
        }
        searchLayout = null;
        searchEdit = null;
        searchIcon = null;
        searchClear = null;
        searchRound = null;
        // Without clear the task keeps its search, and the next load still shows only the matches.
        if (clear && listTask != null) {
            listTask.clearSearch();
        }
    }

    public void updateSearchView() {
        // Each part is null-checked, so this only recolors the parts of an open search bar.
        if (searchEdit != null) {
            searchEdit.setTextColor(MainApp.nightMode ? Color.WHITE : Color.BLACK);
        }
        if (searchIcon != null) {
            searchIcon.setImageResource(MainApp.nightMode ? R.drawable.baseline_search_01_24 : R.drawable.baseline_search_00_24);
        }
        if (searchClear != null) {
            searchClear.setImageResource(MainApp.nightMode ? R.drawable.outline_close_dark_18 : R.drawable.outline_close_black_18);
        }
    }

    public void loadSearchList() {
        loadList(true, false);
    }

    public boolean isLocked() {
        // A list counts as locked during a load and in select mode; openSearch will not open then.
        return isBusy() || selectMode;
    }

    /**
     * Reloads in place: the rows keep their scroll position.
     */
    public void refreshList() {
        // The position is saved only when there are groups; for example, first visible row 12
        // whose top is at -30 is later restored at row 12, 30 pixels up.
        if (expandView != null && listAdapter != null && listAdapter.getGroupCount() > 0) {
            lastPos = expandView.getFirstVisiblePosition();
            View top = expandView.getChildAt(0);
            // No child view means no offset, so the row is restored at the top.
            lastTop = top == null ? 0 : top.getTop();
            posSaved = true;
        }
        loadList(false, false);
    }

    /**
     * The index is ignored, and the list keeps its scroll position.
     */
    public void loadList(int index, boolean allReload) {
        loadList(allReload, false);
    }

    public void loadList(boolean allReload, boolean top) {
        // A pending type change cancels the old task before a new one is made for listType, and
        // the adapter is told the new type.
        if (needLoad) {
            // the list type changed: the rows come from the new type's task
            needLoad = false;
            if (listTask != null) {
                listTask.cancel();
            }
            listTask = createTask();
            if (listAdapter != null) {
                listAdapter.listType = listType;
            }
        }
        if (listTask == null) {
            onListResult(null);
            return;
        }
        listTask.reloadAll(allReload, top, false);
    }

    public void moveToItem(long id, boolean refresh) {
        if (listTask != null) {
            listTask.reloadList(id, refresh);
        }
    }

    public void setLoading(boolean load) {
        loading = load;
        if (progressBar != null) {
            progressBar.setVisibility(load ? View.VISIBLE : View.GONE);
            progressBar.invalidate();
        }
        if (coverView != null) {
            // the cover takes the touches while a load or a background change runs
            coverView.setOnTouchListener(new MainListView$58(load));
        }
    }

    public void setLoadTime(long time, boolean reload) {
        loadTime = time;
        // A nonzero time also makes the next result not count as the first load, so the last
        // opened book is not opened again then.
        if (reload) {
            needLoad = true;
        }
    }

    /**
     * The header shows the list type's title; the type text names the library kind.
     */
    public void updateHeader() {
        if (headerTitle != null && config.titleId != 0) {
            headerTitle.setText(config.titleId);
        }
        if (optionView != null) {
            // The option view shows only for list type 1.
            optionView.setVisibility(listType == 1 ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isBusy() {
        return loading;
    }

    public boolean updateView() {
        if (listAdapter == null) {
            return false;
        }
        listAdapter.notifyDataSetChanged();
        return true;
    }

    public void showList(boolean show) {
        if (expandView != null) {
            expandView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
        if (fadeImage != null) {
            // A null child list counts as empty; the placeholder image shows only when the list is
            // shown with no rows.
            boolean empty = listAdapter == null || listAdapter.childList == null || listAdapter.childList.isEmpty();
            fadeImage.setVisibility(show && empty ? View.VISIBLE : View.GONE);
        }
    }

    public void updateList() {
        updateView();
        updateSelectCount();
    }

    public void updateBars(boolean anim) {
        if (scrollBar != null) {
            scrollBar.refresh();
        }
        updateFloatHeader(anim);
    }

    /**
     * The floating header over the list shows the group of the first visible row; the next
     * group's row pushes it up.
     */
    public void initFloatHeader() {
        // Runs once: headerHolder is non-null after the first build, and nothing is built without
        // a group view or with useHeader off.
        if (groupHeader == null || !config.useHeader || headerHolder != null) {
            return;
        }
        floatView = groupHeader;
        headerHolder = new MainListAdapter.GroupHolder();
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(MainApp.itemPadding, 0, MainApp.itemPadding, 0);
        FrameLayout iconFrame = new FrameLayout(context);
        // The icon and check views lie over each other at the same size, and setHeaderChecked
        // shows one of them at a time.
        headerHolder.iconView = new View(context);
        headerHolder.checkView = new MyRoundImage(context);
        ((MyRoundImage) headerHolder.checkView).setIconRes(0, R.drawable.outline_check_black_24);
        headerHolder.checkView.setVisibility(View.INVISIBLE);
        iconFrame.addView(headerHolder.iconView, MainApp.itemIconSize, MainApp.itemIconSize);
        iconFrame.addView(headerHolder.checkView, MainApp.itemIconSize, MainApp.itemIconSize);
        layout.addView(iconFrame);
        headerHolder.textView = new AppCompatTextView(context);
        headerHolder.textView.setPadding(MainApp.itemPadding, 0, 0, 0);
        layout.addView(headerHolder.textView, new LinearLayout.LayoutParams(0, -2, 1));
        groupHeader.addView(layout, -1, MainApp.barHeight);
        // Hidden until updateFloatHeader finds a titled group among two or more groups.
        groupHeader.setVisibility(View.GONE);
        // Applies the last stored floatAnimValue; floatAnimPosted is cleared first so a new post
        // can be queued.
        floatAnimRunnable = () -> {
            floatAnimPosted = false;
            setFloatPos(floatAnimValue, false);
        };
    }

    public void updateFloatHeader(boolean anim) {
        // Needs the float view, its holder, the list and the adapter; setHeaderChecked relies on
        // this check.
        if (floatView == null || headerHolder == null || expandView == null || listAdapter == null) {
            return;
        }
        int first = expandView.getFirstVisiblePosition();
        // A flat position packs to a group whether it is a group row or a child row, so the header
        // names the group the first visible row belongs to.
        long packed = expandView.getExpandableListPosition(first);
        int group = android.widget.ExpandableListView.getPackedPositionGroup(packed);
        MainItem.GroupItem item = listAdapter.getGroup(group);
        // No header shows for an untitled group or with fewer than two groups; headerGroup -1
        // makes the next shown group rebind.
        if (item == null || TextUtils.isEmpty(item.title) || listAdapter.getGroupCount() < 2) {
            floatView.setVisibility(View.GONE);
            headerGroup = -1;
            return;
        }
        floatView.setVisibility(View.VISIBLE);
        if (headerGroup != group) {
            headerGroup = group;
            headerHolder.position = group;
            headerHolder.textView.setText(item.title);
            floatView.setOnClickListener(new MainListView$61(this, group));
            floatView.setOnLongClickListener(new MainListView$62(this, group));
        }
        setHeaderChecked(group, anim);
        // the next group's row pushes the header up as it reaches it
        float target = 0;
        // getChildAt returns null when the next group's row is not among the visible children,
        // leaving the target at 0.
        int nextFlat = expandView.getFlatListPosition(
                android.widget.ExpandableListView.getPackedPositionForGroup(group + 1));
        View next = nextFlat == -1 ? null : expandView.getChildAt(nextFlat - first);
        if (next != null) {
            // For example, with a 48 pixel header and the next group row at top 30 the target is
            // min(0, 30 - 48) = -18, so the header moves up 18 pixels; with the row at 100 it
            // stays at 0.
            target = Math.min(0, next.getTop() + listOffset - floatView.getHeight());
        }
        setFloatAnim(target, anim);
    }

    /**
     * The header shows the check while all of its group is checked; a change flips it.
     */
    public void setHeaderChecked(int group, boolean anim) {
        // The check shows only in select mode while every row of the group is checked.
        boolean check = selectMode && listAdapter.isGroupChecked(group);
        // Nothing happens while the shown view already matches the wanted state.
        if ((headerHolder.checkView.getVisibility() == View.VISIBLE) == check) {
            return;
        }
        checkTarget = group;
        if (!anim) {
            headerHolder.checkView.setVisibility(check ? View.VISIBLE : View.INVISIBLE);
            headerHolder.iconView.setVisibility(check ? View.INVISIBLE : View.VISIBLE);
            return;
        }
        // The view now showing shrinks to zero width in 100 ms; finishing the swap is left to the
        // MainListView$57 listener.
        View shown = check ? headerHolder.iconView : headerHolder.checkView;
        shown.animate().scaleX(0f).setDuration(100).setListener(new MainListView$57(this)).start();
    }

    public void setFloatAnim(float target, boolean anim) {
        // A running animation is cancelled, so only the latest target is animated to.
        if (floatAnim != null) {
            floatAnim.cancel();
            floatAnim = null;
        }
        floatAnimTarget = target;
        // Without animation, or when the header is already at the target, the position is set at
        // once.
        if (!anim || Float.compare(floatView.getTranslationY(), target) == 0) {
            setFloatPos(target, true);
            return;
        }
        // Animates from the current translation to the target in 150 ms; MainListView$53 gets each
        // frame and MainListView$54 the end.
        floatAnim = ValueAnimator.ofFloat(floatView.getTranslationY(), target);
        floatAnim.setDuration(150);
        floatAnim.addUpdateListener(new MainListView$53(this));
        floatAnim.addListener(new MainListView$54(this));
        floatAnim.start();
    }

    /**
     * The end flag does not change how the position is set here.
     */
    public void setFloatPos(float y, boolean end) {
        if (floatView != null) {
            floatView.setTranslationY(y);
        }
    }

    public int getTopHeight() {
        return config.topHeight;
    }

    /**
     * The cover over the list shows while a load runs; it fades out and then leaves the layout.
     */
    public void showCover(boolean show) {
        // Does nothing without a cover or when the cover is already in the requested state.
        if (animView == null || animShown == show) {
            return;
        }
        // Cancels any running fade, so a show during a hide starts over.
        animView.animate().cancel();
        animState = show ? 1 : -1;
        if (show) {
            // The cover is made fully transparent before it becomes visible, so it fades in and
            // does not flash in opaque.
            animView.setAlpha(0f);
            animView.setVisibility(View.VISIBLE);
            setAnimViewShown(true);
        }
        animView.animate().alpha(show ? 1f : 0f).setDuration(200).setListener(new MainListView$64(this)).start();
    }

    public void setAnimViewShown(boolean shown) {
        animShown = shown;
        if (startEdgeView != null) {
            startEdgeView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        if (endEdgeView != null) {
            endEdgeView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The edge views take the touches at the screen corners while the cover shows, so an edge
     * swipe does not reach the list under it.
     */
    public void initEdgeViews() {
        // Both edge views must be set before this is called; neither is null-checked here.
        startEdgeView.setOnTouchListener(new MainListView$58(true));
        endEdgeView.setOnTouchListener(new MainListView$58(true));
    }

    public void onScrollIdle() {
        if (expandView != null) {
            expandView.setBarScrolling(false);
        }
    }

    public void resetHeader() {
        // The header is fixed at its resting place with no animation.
        isHeaderFixed = true;
        setHeaderY(0f, false);
    }

    public void setHeaderY(float y, boolean anim) {
        if (headerView == null) {
            return;
        }
        if (anim) {
            headerView.animate().translationY(y).start();
        } else {
            headerView.setTranslationY(y);
        }
    }

    public void setSelectMode(boolean select) {
        setSelectMode(select, -1, false, false);
    }

    /**
     * Turns select mode on or off; on, the item at position starts checked.
     */
    public void setSelectMode(boolean select, int position, boolean all, boolean notify) {
        // The flag is set even without an adapter, so isLocked sees select mode either way.
        selectMode = select;
        if (listAdapter == null) {
            return;
        }
        listAdapter.setSelectMode(select);
        if (select) {
            // all takes precedence over position; a position below 0 checks nothing.
            if (all) {
                listAdapter.setAllChecked(true);
            } else if (position >= 0) {
                listAdapter.setChecked(position, true);
            }
        }
        updateSelectCount();
        updateSelectBar();
    }

    /**
     * A long press on a group selects all of its items.
     */
    public static boolean onGroupLongClick(MainListView view, int groupPos) {
        // A long press is not used while there is no adapter, a load runs, or rows cannot be
        // selected.
        if (view.listAdapter == null || view.isBusy() || !view.isSelectable) {
            return false;
        }
        MainItem.GroupItem group = view.listAdapter.getGroup(groupPos);
        if (group == null || group.childCount == 0) {
            return false;
        }
        // Entering select mode checks nothing by itself; rows already checked stay checked.
        if (!view.selectMode) {
            view.setSelectMode(true);
        }
        // Children are checked by flat index; for example, a group with startIndex 5 and
        // childCount 3 checks rows 5, 6 and 7.
        for (int i = 0; i < group.childCount; i++) {
            view.listAdapter.setChecked(group.startIndex + i, true);
        }
        view.updateSelectCount();
        view.updateSelectBar();
        // Returning true consumes the long press, so no other long click handling follows.
        return true;
    }

    public void setEditMode(boolean edit, boolean anim, boolean notify) {
        editMode = edit;
        if (listAdapter != null) {
            listAdapter.editMode = edit;
        }
    }

    public void updateSelectCount() {
        if (iconText == null) {
            return;
        }
        // Out of select mode the count text is cleared.
        if (listAdapter == null || !selectMode) {
            iconText.setText(null);
            return;
        }
        iconText.setText(Integer.toString(listAdapter.getCheckedCount()));
    }

    public void updateCheckCount() {
        updateSelectCount();
    }

    /**
     * In select mode the header shows the count and the check-all button, and the bottom bar
     * deletes the checked rows.
     */
    public void updateSelectBar() {
        // The listener hears of the change even when the config has no holder.
        if (listListener != null && listAdapter != null) {
            listListener.onCheckedChanged(selectMode, listAdapter.isAllChecked());
        }
        ListViewHolder holder = config.viewHolder;
        if (holder == null) {
            return;
        }
        if (iconText != null) {
            iconText.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        }
        if (holder.checkIcon != null) {
            holder.checkIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            holder.checkIcon.setChecked(listAdapter != null && listAdapter.isAllChecked(), false);
        }
        // List 42 never gets the delete bar.
        if (holder.bottomFrame != null && listType != 42) {
            // The delete button is built only while the bar is empty, so repeated calls reuse it.
            if (selectMode && holder.bottomFrame.getChildCount() == 0) {
                // addApplyView puts the button into a throwaway layout, so it is detached before
                // it goes into the bottom frame.
                MyLineText deleteView = DialogSetFull.addApplyView(context, new LinearLayout(context), R.string.delete);
                ((ViewGroup) deleteView.getParent()).removeView(deleteView);
                deleteView.setOnClickListener(v -> {
                    ArrayList<MainItem.ChildItem> list = new ArrayList<>();
                    // Each checked flag maps to the child item at that flat index; the adapter is
                    // checked on each pass.
                    for (int i = 0; listAdapter != null && i < listAdapter.checked.length; i++) {
                        if (listAdapter.checked[i]) {
                            list.add(listAdapter.getChildItem(i));
                        }
                    }
                    // Files are deleted along with rows only for the downloads, the cast list and
                    // the library lists 1 to 3.
                    showListDialog(this, list, null, listType == 32 || listType == 13 || (listType >= 1 && listType <= 3));
                });
                holder.bottomFrame.addView(deleteView, -1, MainApp.rowHeight);
            }
            holder.bottomFrame.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Follows the touches of the dialog holding the list: the more button under a press stays
     * activated while the menu it opened shows.
     */
    public void handleTouch(MotionEvent event) {
        if (expandView == null || event == null) {
            return;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are relative to the screen, so the list's screen position is
            // subtracted to get list-relative x and y.
            int[] loc = new int[2];
            expandView.getLocationOnScreen(loc);
            int x = Math.round(event.getRawX()) - loc[0];
            int y = Math.round(event.getRawY()) - loc[1];
            // pointToPosition gives -1 when the press misses every row.
            pressPos = expandView.pointToPosition(x, y);
            pressTop = y;
        } else if (action == MotionEvent.ACTION_UP) {
            // The flat position minus the first visible one gives the index among the list's child
            // views.
            View row = pressPos == -1 ? null : expandView.getChildAt(pressPos - expandView.getFirstVisiblePosition());
            Object tag = row == null ? null : row.getTag();
            // The more button of the released row is marked activated only while a popup menu is
            // open and the row is a child row.
            if (popupMenu != null && tag instanceof MainListAdapter.ChildHolder) {
                activatedView = ((MainListAdapter.ChildHolder) tag).moreView;
                if (activatedView != null) {
                    activatedView.setActivated(true);
                    activatedView.updateActivated(true);
                }
            }
            pressPos = -1;
            pressTop = -1;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pressPos = -1;
            pressTop = -1;
        }
    }

    /**
     * A back press first leaves select mode; true when it was used here.
     */
    public boolean handleBack() {
        if (selectMode) {
            setSelectMode(false);
            return true;
        }
        return false;
    }

    public boolean onConfigChanged(Configuration newConfig) {
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        // The popup is dismissed and dropped; the result tells whether there was an adapter to
        // refresh.
        return updateView();
    }

    public void stopLoad(boolean cancel) {
        // Loading is cleared either way; the task is cancelled only when cancel is set.
        if (listTask != null && cancel) {
            listTask.cancel();
        }
        setLoading(false);
    }

    public void release() {
        // The update dialogs are dismissed first; closeDialogs does not cover them, nor the book
        // dialog.
        if (updateFilter != null) {
            updateFilter.dismiss();
            updateFilter = null;
        }
        if (updateScript != null) {
            updateScript.dismiss();
            updateScript = null;
        }
        stopLoad(true);
        if (listAdapter != null && listAdapter.listLoader != null) {
            listAdapter.listLoader.release();
        }
        closeDialogs();
        if (bookDialog != null) {
            bookDialog.dismiss();
            bookDialog = null;
        }
        glideRequests = null;
        listTask = null;
        listListener = null;
        changeListener = null;
        listDialog = null;
        // With the activity gone, the dialog openers that check it return early.
        activity = null;
    }

    public void destroy() {
        release();
    }

    /**
     * The add or edit dialog of an item: the per-site lists and the history edit the address,
     * the user filter rules their "host##selector" text; a filter list or a script is added from
     * its address by its update dialog.
     */
    public void showEditDialog(MainItem.ChildItem item) {
        if (activity == null || isBusy()) {
            return;
        }
        // Filter lists (25) and scripts (27) go through their update dialogs and are not saved as
        // plain rows.
        if (listType == 25 || listType == 27) {
            // A new filter list gets a title derived from its address and id -1; a new script is
            // installed from the typed address.
            if (item == null || item.id <= 0) {
                showTextDialog(null, R.string.url, text -> {
                    if (listType == 25) {
                        showItemDetail(this, null, text, MainUtil.getTitleFromUrl(context, text), -1);
                    } else {
                        openDetailDialog(null, null, text);
                    }
                });
            } else if (listType == 25) {
                showItemDetail(this, null, item.path, item.title, item.id);
            } else {
                openDetailDialog(null, item, null);
            }
            return;
        }
        // Other types need a ListBookPath table; a type without one has no edit dialog.
        if (ListBookPath.getTable(listType) == null) {
            return;
        }
        // An id of -1 tells saveItem to add a new row; an existing item's id updates that row.
        final long id = item == null ? -1 : item.id;
        showTextDialog(item == null ? null : item.path, listType == 26 ? R.string.user_filter : R.string.url, text -> {
            MainApp.runBackground(context, () -> {
                long saved = ListBookPath.saveItem(context, listType, id, text);
                MainApp.runOnUi(context, () -> {
                    // saveItem returns -1 for an address it cannot save; any other id reloads the
                    // list and moves to that row.
                    if (saved == -1) {
                        MainUtil.showToast(context, R.string.invalid_url);
                    } else {
                        moveToItem(saved, true);
                    }
                });
            });
        });
    }

    public static void showEditDialog(MainListView view, MainItem.ChildItem item) {
        view.showEditDialog(item);
    }

    public static void showAddDialog(MainListView view, MainItem.ChildItem item) {
        view.showEditDialog(item);
    }

    /**
     * A bottom dialog with one line of text; apply hands the trimmed text on.
     */
    public void showTextDialog(String text, int hintId, java.util.function.Consumer<String> apply) {
        // Closing the other dialogs first means at most one edit, info or confirm dialog is open
        // at a time.
        closeDialogs();
        editDialog = new MyDialogBottom(activity);
        MyDialogLinear layout = new MyDialogLinear(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(MainApp.sideMargin, MainApp.padSmall, MainApp.sideMargin, 0);
        editView = new MyEditText(context);
        editView.setSingleLine(true);
        editView.setHint(hintId);
        editView.setText(text);
        layout.addView(editView, -1, -2);
        LinearLayout buttons = new LinearLayout(context);
        layout.addView(buttons, -1, MainApp.iconSize);
        MyLineText applyView = DialogSetFull.addRowButton(buttons, R.string.apply);
        MyLineText cancelView = DialogSetFull.addRowButton(buttons, R.string.cancel);
        applyView.setOnClickListener(v -> {
            String value = editView == null ? null : editView.getText().toString().trim();
            // Blank or whitespace-only text keeps the dialog open and does nothing.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            // The dialog closes before apply runs, so a dialog that apply opens is not dismissed
            // by this one.
            closeDialogs();
            apply.accept(value);
        });
        cancelView.setOnClickListener(v -> closeDialogs());
        // A late apply after dismissal reads a null view, finds no text, and does nothing.
        editDialog.setOnDismissListener(dialog -> editView = null);
        editDialog.showViewNow(layout, v -> {
            editDialog.show();
            layout.post(new MainListView$76(this));
        });
    }

    /**
     * A script typed in: installed from its text, kept where the update dialog reads a script of
     * no address.
     */
    public void showJavaEdit(MainItem.ChildItem item) {
        if (activity == null) {
            return;
        }
        // The typed text goes to a new file named "user_" plus the current milliseconds plus ".js"
        // in the app's script folder, and that path becomes the script's key.
        showTextDialog(null, R.string.direct_input, text ->
                installScript(new java.io.File(MainUtil.getAppDir(context, "script"), "user_" + System.currentTimeMillis() + ".js").getPath(), text));
    }

    /**
     * A picked script file is installed from its text.
     */
    public void showJavaFile(MainItem.ChildItem item, String name, String path) {
        // The file is read off the UI thread; the install, with its toast or dialog, runs back on
        // it.
        MainApp.runBackground(context, () -> {
            String text = MainUtil.readFileText(context, path, true);
            MainApp.runOnUi(context, () -> installScript(path, text));
        });
    }

    public void installScript(String key, String text) {
        // An empty or unreadable script shows a toast and installs nothing.
        if (TextUtils.isEmpty(text)) {
            MainUtil.showToast(context, R.string.invalid_file);
            return;
        }
        try {
            java.io.File file = new java.io.File(MainUtil.getFilePath(context, key));
            // Creates the folders the file needs; the write then replaces any file at that path.
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            MainUtil.showToast(context, R.string.invalid_file);
            return;
        }
        // The key is passed as the address, so the update dialog installs the script from it.
        openDetailDialog(null, null, key);
    }

    /**
     * The user filter rules (list 26) open over this list; closing them reloads it.
     */
    public void showUserFilter() {
        if (activity == null || isBusy()) {
            return;
        }
        // Only one book dialog is kept; an open one is replaced.
        if (bookDialog != null) {
            bookDialog.dismiss();
            bookDialog = null;
        }
        ListViewConfig userConfig = new ListViewConfig();
        userConfig.listType = 26;
        userConfig.titleId = R.string.user_filter;
        bookDialog = new DialogListBook(activity, userConfig, null, new MainListView$84(this));
        bookDialog.setOnDismissListener(new MainListView$85(this));
        bookDialog.mUserShowListener = new MainListView$86(this);
    }

    /**
     * The catalog's lists of one group (AdGuard, else Adblock Plus) in a bottom dialog; the one
     * tapped is fetched and added.
     */
    public void showFilterList(boolean guard) {
        if (activity == null || isBusy()) {
            return;
        }
        closeDialogs();
        editDialog = new MyDialogBottom(activity);
        MyDialogLinear layout = new MyDialogLinear(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < DialogSetFilter.sFilterList.length; i++) {
            final String[] row = DialogSetFilter.sFilterList[i];
            // Catalog rows 1 and 9 to 17 form the guard group, and all other rows the other group;
            // for example, guard false lists rows 0, 2 to 8 and 18 onward, and null rows are
            // skipped.
            if (row == null || guard != (i == 1 || (i >= 9 && i <= 17))) {
                continue;
            }
            MyLineText view = new MyLineText(context);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(MainApp.sideMargin, 0, MainApp.sideMargin, 0);
            view.setText(row[0]);
            // Row 0 of an entry is its name and row 1 its address; a tap adds that list with id 0.
            view.setOnClickListener(v -> showItemDetail(this, null, row[1], row[0], 0));
            layout.addView(view, -1, MainApp.iconSize);
        }
        editDialog.showViewNow(layout, v -> editDialog.show());
    }

    /**
     * Updates the scripts of the list (or installs the one at url) and reloads once it is done.
     */
    public void openDetailDialog(List<MainItem.ChildItem> list, MainItem.ChildItem item, String url) {
        if (activity == null || isBusy()) {
            return;
        }
        closeDialogs();
        // When the update ends, the list reloads and moves to the script's id.
        updateScript = new DialogUpdateScript(activity, list, item, url, (id, path, title) -> moveToItem(id, true));
        // The field is cleared on dismiss, so release only dismisses a dialog that is still open.
        updateScript.setOnDismissListener(dialog -> updateScript = null);
    }

    /**
     * Updates the filter lists (or adds the one at url) and reloads once it is done.
     */
    public static void showItemDetail(MainListView view, List<MainItem.ChildItem> list, String url, String title, long id) {
        if (view.activity == null || view.isBusy()) {
            return;
        }
        view.closeDialogs();
        // once a list is saved, the page cleaner reads the lists again too, else when the browser comes back
        view.updateFilter = new DialogUpdateFilter(view.activity, list, url, title, () -> {
            // The list reloads first; the page cleaner is then told of the change.
            view.refreshList();
            if (view.activity instanceof com.mycompany.app.web.WebViewActivity) {
                ((com.mycompany.app.web.WebViewActivity) view.activity).updateClean();
            } else {
                com.mycompany.app.web.WebClean.sListChanged = true;
            }
        });
        view.updateFilter.setOnDismissListener(dialog -> view.updateFilter = null);
    }

    /**
     * Details of an item.
     */
    public static void showMoreDialog(MainListView view, MainItem.ChildItem item) {
        if (view.activity == null || item == null) {
            return;
        }
        view.closeDialogs();
        view.infoDialog = new DialogInfo(view.activity, view.listType, item);
        view.infoDialog.setOnDismissListener(dialog -> view.infoDialog = null);
    }

    /**
     * Renames an item: a download's, a library book's or a cast medium's file, a filter list's or a
     * history row's title; the other lists edit their address.
     */
    public static void showInfoDialog(MainListView view, MainItem.ChildItem item) {
        if (view.activity == null || item == null) {
            return;
        }
        // File lists rename the file on disk; the filter lists (25) and list 18 rename only a
        // title; every other type goes to its edit dialog.
        boolean isFile = view.listType == 32 || view.listType == 13 || (view.listType >= 1 && view.listType <= 3);
        if (!isFile && view.listType != 25 && view.listType != 18) {
            view.showEditDialog(item);
            return;
        }
        // For a file the dialog starts with the file name without its folder; a null path gives an
        // empty name.
        String name = isFile ? new java.io.File(item.path == null ? "" : item.path).getName() : item.title;
        view.showTextDialog(name, R.string.rename, text -> MainApp.runBackground(view.context, () -> {
            Context context = view.context;
            android.content.ContentValues values = new android.content.ContentValues();
            if (isFile) {
                java.io.File file = new java.io.File(item.path);
                // The new name stays in the old folder; when the rename fails a toast shows and no
                // row changes.
                java.io.File dest = new java.io.File(file.getParentFile(), text);
                if (!file.renameTo(dest)) {
                    MainApp.runOnUi(context, () -> MainUtil.showToast(context, R.string.invalid_file));
                    return;
                }
                values.put("_path", dest.getPath());
            }
            // Only the library lists 1 to 3 reach this branch; their row is found by the old path
            // and gets the new one.
            if (view.listType <= 3) {
                // the book's saved place moves with it
                DbUtil.update(getLibraryDb(context, view.listType), getLibraryTable(view.listType), values, "_path=?",
                        new String[]{item.path});
            } else if (view.listType == 32) {
                // A download row keeps both its new path and name, in the page table for type 8
                // items and in the download table otherwise.
                values.put("_name", text);
                DbUtil.update(item.type == 8 ? DbBookPage.getInstance(context).getWritableDatabase()
                                : DbBookDown.getInstance(context).getWritableDatabase(),
                        item.type == 8 ? "DbBookPage_table" : "DbBookDown_table", values, "_id=?",
                        new String[]{Long.toString(item.id)});
                // Dropping the cached downloads makes the next load read them again from the
                // database.
                DataBookDown.getInstance(context).itemList = null;
            } else if (view.listType != 13) {
                values.put(view.listType == 25 ? "_name" : "_title", text);
                DbUtil.update(ListBookPath.getDb(context, view.listType), ListBookPath.getTable(view.listType), values,
                        "_id=?", new String[]{Long.toString(item.id)});
            }
            MainApp.runOnUi(context, view::refreshList);
        }));
    }

    /**
     * Asks before deleting the items; for the downloads, the library and the cast lists deleteFile
     * also deletes their files.
     */
    public static void showListDialog(MainListView view, List<MainItem.ChildItem> list, String title, boolean deleteFile) {
        if (view.activity == null || list == null || list.isEmpty() || view.isBusy()) {
            return;
        }
        view.closeDialogs();
        // The message counts the items, with the title on its own line above it when one is given.
        String message = view.context.getString(R.string.delete_count, list.size());
        if (!TextUtils.isEmpty(title)) {
            message = title + "\n" + message;
        }
        view.confirmDialog = new DialogConfirm(view.activity, message, false, isCheck -> {
            view.closeDialogs();
            // A copy of the list is deleted, so later changes to the caller's list do not reach
            // the background loop.
            deleteItems(view, new ArrayList<>(list), title, deleteFile);
            view.setSelectMode(false);
        });
        view.confirmDialog.setOnDismissListener(dialog -> view.confirmDialog = null);
    }

    /**
     * Select mode with the items checked.
     */
    public static void showSelectList(MainListView view, List<MainItem.ChildItem> list) {
        if (view.listAdapter == null || list == null) {
            return;
        }
        view.setSelectMode(true);
        for (MainItem.ChildItem item : list) {
            // item.position is taken as the flat index of the row to check.
            view.listAdapter.setChecked(item.position, true);
        }
        view.updateSelectCount();
        view.updateSelectBar();
    }

    /**
     * Deletes the items' rows in the background (and their files with deleteFile), then reloads.
     */
    public static void deleteItems(MainListView view, ArrayList<MainItem.ChildItem> list, String title, boolean deleteFile) {
        if (list == null || list.isEmpty() || view.context == null) {
            return;
        }
        Context context = view.context;
        int type = view.listType;
        // Loading is set before the background work, so isBusy blocks other dialogs and deletes
        // until it ends.
        view.setLoading(true);
        MainApp.runBackground(context, () -> {
            for (MainItem.ChildItem item : list) {
                if (type == 32) {
                    // Type 8 download items live in the page table, all others in the download
                    // table.
                    DbUtil.delete(item.type == 8 ? DbBookPage.getInstance(context).getWritableDatabase()
                                    : DbBookDown.getInstance(context).getWritableDatabase(),
                            item.type == 8 ? "DbBookPage_table" : "DbBookDown_table", "_id=?",
                            new String[]{Long.toString(item.id)});
                    if (deleteFile) {
                        MainUtil.deleteFile(context, item.path);
                    }
                } else if (type == 27) {
                    DbUtil.delete(DbBookScript.getInstance(context).getWritableDatabase(), "DbBookScript_table",
                            "_id=?", new String[]{Long.toString(item.id)});
                } else if (type >= 1 && type <= 3 || type >= 14 && type <= 16) {
                    // The managed lists 14 to 16 map to library kinds 1 to 3; for example, 15
                    // gives kind 2, the PDF table.
                    int kind = type > 3 ? type - 13 : type;
                    DbUtil.delete(getLibraryDb(context, kind), getLibraryTable(kind), "_path=?", new String[]{item.path});
                    // Files go only for the library lists 1 to 3; the managed lists 14 to 16
                    // remove only the row.
                    if (deleteFile && type <= 3) {
                        MainUtil.deleteFile(context, item.path);
                    }
                } else if (type == 13) {
                    // The cast list keeps no rows here, so only the file can be deleted.
                    if (deleteFile) {
                        MainUtil.deleteFile(context, item.path);
                    }
                } else if (!ListBookPath.USER_FILTER.equals(item.path)) {
                    ListBookPath.deleteItem(context, type, item.id);
                }
            }
            if (type == 32) {
                // The caches are dropped so the next load reads the rows again; scripts also drop
                // their loaded scripts.
                DataBookDown.getInstance(context).itemList = null;
            } else if (type == 27) {
                DataBookScript.getInstance(context).itemList = null;
                DataBookScript.getInstance(context).scripts = null;
            }
            MainApp.runOnUi(context, () -> {
                // a search reloads from the rows it took when it opened
                List<MainItem.ChildItem> found = com.mycompany.app.data.book.DataBookSearch.getInstance(context).itemList;
                if (view.searchMode && found != null) {
                    // removeAll matches by equals, so the open search drops the deleted items
                    // before the reload.
                    found.removeAll(list);
                }
                view.setLoading(false);
                view.refreshList();
            });
        });
    }

    public static android.database.sqlite.SQLiteDatabase getLibraryDb(Context context, int kind) {
        // Kind 1 is the album database and kind 2 the PDF one; every other kind falls to the
        // compressed file database, and getLibraryTable follows the same mapping.
        return kind == 1 ? DbAlbum.getInstance(context).getWritableDatabase()
                : kind == 2 ? DbPdf.getInstance(context).getWritableDatabase()
                : DbCmp.getInstance(context).getWritableDatabase();
    }

    public static String getLibraryTable(int kind) {
        return kind == 1 ? "DbAlbum_table" : kind == 2 ? "DbPdf_table" : "DbCmp_table";
    }

    /**
     * Uses or stops every rule of a group of the user filter rules.
     */
    public static void setGroupEnabled(MainListView view, int groupPos, boolean enabled) {
        // Nothing changes during a load; otherwise loading is set before MainListView$83 runs in
        // the background.
        if (view.isBusy()) {
            return;
        }
        view.groupIndex = groupPos;
        view.groupChecked = enabled;
        view.setLoading(true);
        MainApp.runBackground(view.context, new MainListView$83(view));
    }

    /**
     * The type popup of the header's type text.
     */
    public void onTypeClick() {
        if (typeText != null) {
            // Calls MainListView$5's click handler directly, as if the type text had been tapped.
            new MainListView$5(this).onClick(typeText);
        }
    }

    /**
     * The header's check button checks all rows, or none once all are checked.
     */
    public void onButtonClick() {
        if (listAdapter == null || isBusy()) {
            return;
        }
        if (!selectMode) {
            setSelectMode(true);
        }
        // Some or none checked becomes all checked, and all checked becomes none; for example, 3
        // of 5 checked becomes 5 of 5.
        listAdapter.setAllChecked(!listAdapter.isAllChecked());
        updateSelectCount();
        updateSelectBar();
    }

    public void reloadFilter() {
        loadList(true, false);
    }

    /**
     * A shortcut was made: the list closes as its listener decides.
     */
    public void refreshAfterAction() {
        if (listListener != null) {
            listListener.onRefresh();
        }
    }

    public void refreshMenu(boolean reload) {
        dismissPopup();
        if (reload) {
            loadList(false, false);
        } else {
            updateView();
        }
    }

    /**
     * Opens the book the library list last opened; refresh only reloads the list, which keeps it
     * for later.
     */
    public void openPendingItem(MainItem.ChildItem item, boolean refresh) {
        // refresh only reloads in place and leaves pendingOpen set for later.
        if (refresh) {
            refreshList();
            return;
        }
        pendingOpen = null;
        if (item != null && listListener != null) {
            // The listener gets the item as a click on its index.
            listListener.onItemClick(item.index, item, true);
        }
    }

    public void dismissPopup() {
        if (popupMenu != null) {
            // The field is cleared before dismiss, so code that runs during the dismissal sees no
            // open menu.
            MyPopupMenu menu = popupMenu;
            popupMenu = null;
            menu.dismiss();
        }
        if (activatedView != null && mainLayout != null) {
            // The activated more button is reset by MainListView$65, posted to run after this
            // call.
            mainLayout.post(new MainListView$65(this));
        }
    }

    public void closeDialogs() {
        dismissPopup();
        // Only the edit, info and confirm dialogs and the popup are closed here.
        if (editDialog != null) {
            editDialog.dismiss();
            editDialog = null;
        }
        if (infoDialog != null) {
            infoDialog.dismiss();
            infoDialog = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    public void onListStart() {
        setLoading(true);
    }

    @Override
    public void onListResult(ListTask.ListTaskConfig result) {
        setLoading(false);
        // Without an adapter only the loading state is cleared.
        if (listAdapter == null) {
            return;
        }
        if (result == null) {
            // A null result shows an empty list, with no groups and no check flags.
            listAdapter.setList(null, new ArrayList<>(), null);
        } else {
            listAdapter.checkMode = result.checkMode;
            // the lists hand their rows on under either name
            listAdapter.setList(result.groupList, result.childList != null ? result.childList : result.itemList,
                    result.childChecked != null ? result.childChecked : result.itemChecked);
        }
        showList(true);
        updateSelectCount();
        // selectedItem takes precedence over currentItem as the row to scroll to.
        MainItem.ChildItem selected = result == null ? null : result.selectedItem != null ? result.selectedItem : result.currentItem;
        // A position saved by refreshList is restored once and then forgotten.
        if (posSaved) {
            posSaved = false;
            if (expandView != null && lastPos >= 0) {
                expandView.setSelectionFromTop(lastPos, lastTop);
            }
        }
        if (expandView != null) {
            if (selected != null) {
                int flat = expandView.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(
                        selected.groupPos, selected.childPos));
                // Posted so the scroll to the selected row happens after the list lays out its new
                // rows, with the top height as offset.
                expandView.post(new MainListView$75(this, flat, getTopHeight(), false, true, selected.position));
            } else {
                expandView.post(new MainListView$74(this, true, false, -1));
            }
        }
        // The first result is the one that arrives while loadTime is still 0.
        boolean first = loadTime == 0;
        loadTime = System.currentTimeMillis();
        if (result != null && result.childItem != null && listType >= 1 && listType <= 3) {
            // the book opened last opens again with the first load when "open continue" is on
            pendingOpen = result.childItem;
            // The book opens by itself only on the first load and only with the continue setting
            // on.
            if (first && PrefList.mAlbumContinue) {
                openPendingItem(pendingOpen, false);
            }
        }
        if (!updateChecked && (listType == 25 || listType == 27)) {
            updateChecked = true;
            // Lists 25 and 27 check for stale items on their first result only.
            checkUpdate();
        }
        if (listListener != null) {
            // The listener gets the adapter's child list on every result, even an empty one.
            listListener.onListChanged(listAdapter.childList);
        }
    }

    /**
     * With auto update on, the filter lists or scripts not updated for its days update now.
     */
    public void checkUpdate() {
        int days = listType == 25 ? PrefAlbum.mFilterUpdate : PrefAlbum.mScriptUpdate;
        // Zero or negative days turn auto update off; nothing runs before the rows are loaded.
        if (days <= 0 || listAdapter.childList == null) {
            return;
        }
        // Days become milliseconds as a long product; for example, 7 days is 7 * 86,400,000 =
        // 604,800,000 ms before now.
        long old = System.currentTimeMillis() - days * 24L * 60L * 60L * 1000L;
        ArrayList<MainItem.ChildItem> list = new ArrayList<>();
        for (MainItem.ChildItem item : listAdapter.childList) {
            // Filter lists keep their address in path and scripts in url.
            String url = listType == 25 ? item.path : item.url;
            // Only items with an http or https address saved before the cutoff are updated.
            if (URLUtil.isNetworkUrl(url) && item.time < old) {
                list.add(item);
            }
        }
        if (list.isEmpty()) {
            return;
        }
        // All stale items are handed to one update dialog: the filter one for list 25, the script
        // one otherwise.
        if (listType == 25) {
            showItemDetail(this, list, null, null, -1);
        } else {
            openDetailDialog(list, null, null);
        }
    }

    @Override
    public void onListCancel() {
        setLoading(false);
    }

    @Override
    public void onTaskStart() {
        // The ListTask start, done and cancel callbacks forward to the onList handlers, so both
        // paths set the same state.
        onListStart();
    }

    @Override
    public void onTaskDone(ListTask.ListTaskConfig result) {
        onListResult(result);
    }

    @Override
    public void onTaskCancel() {
        onListCancel();
    }

    @Override
    public MainListAdapter getListAdapter() {
        return listAdapter;
    }
}
