/*
 * Builds a full-screen list of bookmark folders or memos and runs it. A ListTask loads rows in the
 * background and reports back through the listener callbacks, which fill MainListAdapter2, hide
 * the loading cover and, when asked, select a row. Header buttons and row taps move between
 * folders or open search and edit mode. Edit mode's bottom bar calls the static actions, which
 * delete, move or rename rows in DbBookWeb or DbBookMemo on a background thread and then reload.
 * The public flags are shared with the numbered helper classes, and isBusy and isDialogShown turn
 * away new actions while a load, move or dialog is pending.
 */
package com.mycompany.app.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.mycompany.app.data.book.DataBookSearch;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookMemo;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.dialog.DialogConfirm;
import com.mycompany.app.dialog.DialogEditMemo;
import com.mycompany.app.dialog.DialogInfo;
import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.dialog.DialogSetSort2;
import com.mycompany.app.dialog.DialogWebBookEdit;
import com.mycompany.app.dialog.DialogWebBookList;
import com.mycompany.app.dialog.DialogWebBookMove;
import com.mycompany.app.list.ListTask;
import com.mycompany.app.list.book.ListBookMemo;
import com.mycompany.app.list.book.ListBookWeb;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.quick.ListDragHelper;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyDialogNormal;
import com.mycompany.app.view.MyEditPure;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MyScrollBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookmark folders (view mode 17, DbBookWeb within the secret mode) and the memos (37) in a
 * RecyclerView: a header with back, title, add, search, edit, more and close, the rows (a drag
 * reorders them, drops one on a folder, on the up row or on a link), and in edit mode a bottom
 * bar acting on the checked rows. The host adds rootLayout and takes the events through its
 * MainListListener.
 */
public class MainListView2 implements ListTask.ListTaskListener {
    public MainActivity activity;
    public Context context;
    public MyDialogNormal dialog;
    public int viewMode;
    public MainListListener listener;
    public MainListAdapter2 adapter;
    /**
     * Kept in a field because onTaskDone posts a runnable built on this same listener after each
     * result.
     */
    public MainListView2$38 list2Listener;
    public ListTask listTask;
    /**
     * The folder shown. It defaults to the root "/", and setPath maps an empty value back to "/",
     * so the title and parent lookups always see a path.
     */
    public String path = "/";
    /**
     * True from the start of a load until its result or cancel. The delayed cover check and isBusy
     * both read it.
     */
    public boolean loading;

    public FrameLayout rootLayout;
    public FrameLayout container;
    public AppCompatTextView titleView;
    public MyButtonImage notiButton;
    public View editIcon;
    /**
     * The edit-mode button bar while it exists. It is non-null only between the bar's build and
     * exitEditMode, and updateBottom does nothing without it.
     */
    public View editFrame;
    public FrameLayout bottomFrame;
    public MyRecyclerView recyclerView;
    public MyManagerLinear layoutManager;
    public ListDragHelper dragHelper;
    public MyScrollBar scrollBar;
    public MyCoverView coverView;
    public MediaRouteButton routeButton;
    /**
     * Clears isScrollPending and redraws the scroll bar from the list's current offsets.
     */
    public Runnable scrollRunnable;
    public boolean isScrollPending;
    public boolean isAtTop = true;

    public boolean searchEnabled = true;
    public boolean searchPending;
    public boolean hasSearchText;
    public String searchTitle;
    public FrameLayout searchLayout;
    public MyEditPure searchEdit;
    public MyButtonImage searchButton;
    public MyButtonImage clearButton;

    public MyPopupMenu popupMenu;
    public MyDialogBottom editDialog;
    public MyEditText editText;
    public DialogWebBookEdit dialogBookEdit;
    public DialogEditMemo dialogEditMemo;
    public DialogInfo dialogInfo;
    public DialogSetDown dialogSetDown;
    public DialogSetSort2 dialogSetSort;
    public DialogWebBookMove dialogBookMove;
    public DialogWebBookList bookList;
    public DialogConfirm dialogDelete;
    public String downUrl;
    public String editPath;

    public boolean isEditMode;
    /**
     * Cleared by the posted bar builder when it runs, whether or not it builds the bar.
     */
    public boolean isEditPosted;
    public boolean isDeleted;
    public boolean isMoved;
    public boolean isUpdating;
    public boolean findSelected;
    /**
     * -1 means no row is selected; updateSelection stores the row it was asked to show here.
     */
    public int selectedPosition = -1;
    public boolean dragging;
    /**
     * Both drag positions start at -1, meaning no drag is in progress.
     */
    public int dragOrigin = -1;
    public int dragTarget = -1;
    public boolean reorderPending;
    public boolean movePending;
    public String pendingTitle;
    public ArrayList<Long> pendingItems;
    public boolean reloading;
    /**
     * Like findSelected and isUpdating, this asks the next onTaskDone to select a row and is
     * cleared there after one result.
     */
    public boolean hasPendingItems;

    /**
     * Builds every view at once: a vertical layout holding the header bar, the list frame that
     * takes the remaining height, and a hidden bottom frame. It then picks the memo or bookmark
     * loader. Nothing is loaded until startList.
     */
    public MainListView2(MainActivity activity, MyDialogNormal dialog, int viewMode, String path, MainListListener listener) {
        this.activity = activity;
        this.context = activity;
        this.dialog = dialog;
        this.viewMode = viewMode;
        this.listener = listener;
        // An empty or null path keeps the root default.
        if (!TextUtils.isEmpty(path)) {
            this.path = path;
        }
        rootLayout = new FrameLayout(context);
        // Opaque black in night mode, white otherwise, so the list hides whatever the host shows
        // beneath it.
        rootLayout.setBackgroundColor(MainApp.nightMode ? -16777216 : -1);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(layout, -1, -1);

        container = new FrameLayout(context);
        // -1 is MATCH_PARENT: the header spans the width at the app's bar height.
        layout.addView(container, -1, MainApp.barHeight);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        container.addView(header, -1, -1);
        addIcon(header, MainApp.nightMode ? R.drawable.outline_keyboard_arrow_left_dark_24 : R.drawable.outline_keyboard_arrow_left_black_24)
                .setOnClickListener(new MainListView2$3(this));
        titleView = new AppCompatTextView(context);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setPadding(MainApp.padSmall, 0, MainApp.padSmall, 0);
        // Width 0 with weight 1 lets the title take whatever width the icons leave.
        header.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
        // in edit mode the title shows the checked count; a tap checks all rows or none
        titleView.setOnClickListener(new MainListView2$8(this));
        addIcon(header, MainApp.nightMode ? R.drawable.outline_playlist_add_dark_24 : R.drawable.outline_playlist_add_black_24)
                .setOnClickListener(new MainListView2$5(this));
        addIcon(header, MainApp.nightMode ? R.drawable.baseline_search_01_24 : R.drawable.baseline_search_00_24)
                .setOnClickListener(v -> openSearch());
        editIcon = addIcon(header, MainApp.nightMode ? R.drawable.outline_check_dark_24 : R.drawable.outline_check_black_24);
        editIcon.setOnClickListener(new MainListView2$6(this));
        notiButton = addIcon(header, MainApp.nightMode ? R.drawable.outline_more_vert_dark_24 : R.drawable.outline_more_vert_black_24);
        notiButton.setOnClickListener(new MainListView2$7(this));
        // The dot on the more button shows only for bookmarks and only while the preference flag
        // is set.
        notiButton.setNoti(viewMode != 37 && PrefAlbum.mNotiBook);
        addIcon(header, MainApp.nightMode ? R.drawable.outline_close_dark_18 : R.drawable.outline_close_black_18)
                .setOnClickListener(new MainListView2$4(this));

        FrameLayout listFrame = new FrameLayout(context);
        // Height 0 with weight 1 gives the list all the height left between the header and the
        // bottom frame.
        layout.addView(listFrame, new LinearLayout.LayoutParams(-1, 0, 1));
        recyclerView = new MyRecyclerView(context);
        layoutManager = new MyManagerLinear(1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MainListAdapter2(context, viewMode);
        adapter.recyclerView = recyclerView;
        list2Listener = new MainListView2$38(this);
        adapter.listListener = list2Listener;
        adapter.moreListener = new MainListView2$39(this);
        adapter.clickListener = this::onItemClick;
        recyclerView.setAdapter(adapter);
        scrollRunnable = () -> {
            isScrollPending = false;
            if (scrollBar != null) {
                scrollBar.refresh();
            }
        };
        recyclerView.addOnScrollListener(new MainListView2$9(this));
        listFrame.addView(recyclerView, -1, -1);
        // Drag starts with no source or target row; the ItemTouchHelper feeds touch drags on the
        // list to this helper.
        dragHelper = new ListDragHelper();
        dragHelper.listener = new MainListView2$40(this);
        dragHelper.dragEnabled = true;
        dragHelper.fromPosition = -1;
        dragHelper.toPosition = -1;
        new ItemTouchHelper(dragHelper).attachToRecyclerView(recyclerView);
        scrollBar = new MyScrollBar(context);
        // The scroll bar reads its thumb from the list's own scroll metrics and jumps by adapter
        // position, placing the target row at the top with offset 0.
        scrollBar.setListener(new MyScrollBar.ScrollBarListener() {
            @Override
            public int getScrollOffset() {
                return recyclerView.computeVerticalScrollOffset();
            }

            @Override
            public int getScrollRange() {
                return recyclerView.computeVerticalScrollRange();
            }

            @Override
            public int getScrollExtent() {
                return recyclerView.computeVerticalScrollExtent();
            }

            @Override
            public void onScrollTo(int value) {
                layoutManager.scrollToPositionWithOffset(value, 0);
            }

            @Override
            public void onScrollEnd() {
                isScrollPending = false;
            }
        });
        // A thin strip twice padSmall wide, pinned to the end edge over the list.
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(MainApp.padSmall * 2, -1);
        barParams.gravity = Gravity.END;
        listFrame.addView(scrollBar, barParams);
        coverView = new MyCoverView(context);
        // The loading cover starts hidden; showLoading decides when it appears.
        coverView.setVisibility(View.GONE);
        listFrame.addView(coverView, -1, -1);

        bottomFrame = new FrameLayout(context);
        // Stays hidden until the edit bar is added, and is hidden again when edit mode ends.
        bottomFrame.setVisibility(View.GONE);
        layout.addView(bottomFrame, -1, -2);

        // Memos use ListBookMemo with its fields set here. Bookmarks use ListBookWeb, which takes
        // the starting path.
        if (viewMode == 37) {
            ListBookMemo memo = new ListBookMemo();
            memo.context = context;
            memo.listener = this;
            listTask = memo;
        } else {
            listTask = new ListBookWeb(context, this.path, this);
        }
        // The title is set now so it shows before the first load returns.
        updateTitle(viewMode == 37 ? null : this.path);
    }

    /**
     * Adds a square icon of MainApp.iconSize to the header and returns it, so the caller can
     * attach the click listener.
     */
    private MyButtonImage addIcon(LinearLayout header, int res) {
        MyButtonImage icon = new MyButtonImage(context);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        icon.setImageResource(res);
        header.addView(icon, MainApp.iconSize, MainApp.iconSize);
        return icon;
    }

    /**
     * Shows the cover with no delay, unlike onListStart's 200 ms, then loads the current path.
     */
    public void startList() {
        showLoading(0L, true);
        listTask.loadList(true, path, null, null);
    }

    /**
     * A tap opens a folder (or goes up a level) here; links and memos go to the listener.
     */
    public void onItemClick(int position, MainItem.ChildItem item) {
        // Taps are ignored during a load, move or reorder. Rows of view type 2 that are not
        // folders are also ignored; onTaskDone counts such a last row as the footer.
        if (isBusy() || item.viewType == 2 && !item.isDir) {
            return;
        }
        // Only bookmark mode opens folders in place: the path changes, then the new folder loads.
        // Everything else, including memos, goes to the host with true.
        if (viewMode == 17 && item.isDir) {
            setPath(item.path);
            listTask.loadList(true, item.path, null, null);
            return;
        }
        if (listener != null) {
            listener.onItemClick(position, item, true);
        }
    }

    public void setPath(String path) {
        // Refreshes the title too, so it follows every folder change made through here.
        this.path = TextUtils.isEmpty(path) ? "/" : path;
        updateTitle(viewMode == 37 ? null : this.path);
    }

    /**
     * For example, "/" or an empty title shows the bookmark name, and "/news" is shown as it is.
     * Memos always show the memo name and ignore title.
     */
    public void updateTitle(String title) {
        if (titleView == null) {
            return;
        }
        if (viewMode == 37) {
            titleView.setText(R.string.memo);
        } else if (TextUtils.isEmpty(title) || "/".equals(title)) {
            titleView.setText(R.string.bookmark);
        } else {
            titleView.setText(title);
        }
    }

    /**
     * In edit mode the title tells how many rows are checked.
     */
    public void updateHeader() {
        if (!isEditMode || adapter == null) {
            updateTitle(viewMode == 37 ? null : path);
            return;
        }
        // For example, three checked rows show "3"; outside edit mode the normal title comes back
        // instead.
        titleView.setText(Integer.toString(adapter.getCheckedItems().size()));
    }

    /**
     * Enables every button but the last one only while at least one row is checked. With the
     * three-button bookmark bar, the loop covers indices 0 and 1 (delete and move), and done stays
     * untouched.
     */
    public void updateBottom() {
        if (editFrame == null || adapter == null) {
            return;
        }
        boolean any = !adapter.getCheckedItems().isEmpty();
        LinearLayout bar = (LinearLayout) editFrame;
        // getChildCount() - 1 leaves out the last child, the done button.
        for (int i = 0; i < bar.getChildCount() - 1; i++) {
            bar.getChildAt(i).setEnabled(any);
        }
    }

    /**
     * Undoes edit mode: the edit icon shows again, every check is cleared and the bar is removed.
     * editFrame is nulled before updateHeader, so later calls to updateBottom do nothing.
     */
    public void exitEditMode() {
        isEditMode = false;
        if (editIcon != null) {
            editIcon.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.editMode = false;
            adapter.setAllChecked(false);
        }
        if (bottomFrame != null) {
            bottomFrame.removeAllViews();
            bottomFrame.setVisibility(View.GONE);
        }
        editFrame = null;
        updateHeader();
    }

    /**
     * A load, a background move or a pending reorder blocks taps, search and back-stack actions
     * that check this.
     */
    public boolean isBusy() {
        return loading || movePending || reorderPending;
    }

    public boolean isCoverShown() {
        return coverView != null && coverView.isShowing();
    }

    /**
     * True while any of these dialog fields is set. The text dialog clears its own field when
     * dismissed, and the dismiss helpers below clear theirs.
     */
    public boolean isDialogShown() {
        return editDialog != null || dialogBookEdit != null || dialogEditMemo != null || dialogInfo != null
                || dialogSetDown != null || dialogSetSort != null || dialogBookMove != null || dialogDelete != null;
    }

    /**
     * A load shows the cover over the rows after delay; the load's end hides it.
     */
    public void showLoading(long delay, boolean show) {
        // Set even when there is no cover, so isBusy still reflects the load.
        loading = show;
        if (coverView == null) {
            return;
        }
        if (show) {
            // Activated marks a show request. The delayed check needs both this and loading still
            // true, so a load that ends within the delay never shows the cover. For example,
            // onListStart waits 200 ms, and a result after 150 ms leaves it hidden.
            coverView.setActivated(true);
            coverView.postDelayed(() -> {
                if (loading && coverView != null && coverView.isActivated()) {
                    coverView.show(true);
                }
            }, delay);
        } else {
            // Hiding is posted, so it runs after any show already queued on the cover.
            coverView.post(new MainListView2$37(this));
        }
    }

    /**
     * Shows the row at position, highlighted, once the list has laid it out.
     */
    public void scrollToItem(View view, int position, boolean highlight, boolean clear) {
        if (recyclerView == null) {
            return;
        }
        // Both branches post, so the scroll runs after the list has laid out the rows just bound.
        // A row already laid out is used directly; otherwise the position and the bar height are
        // handed on.
        if (view != null) {
            recyclerView.post(new MainListView2$41(this, clear, highlight, position));
        } else {
            recyclerView.post(new MainListView2$42(this, position, MainApp.barHeight, clear, highlight, position));
        }
    }

    /**
     * Records the selection and looks up the row's view, which is null when that row is not laid
     * out.
     */
    public void updateSelection(int position, boolean scroll, boolean clear) {
        selectedPosition = position;
        scrollToItem(adapter == null ? null : adapter.getItemView(position), position, scroll, clear);
    }

    /**
     * Rebinds every row before selecting, so the selection applies to the refreshed rows.
     */
    public void loadItems(int position, boolean scroll, boolean clear) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateSelection(position, scroll, clear);
    }

    @Override
    public void onListStart() {
        showLoading(200L, true);
    }

    @Override
    public void onListResult(ListTask.ListTaskConfig config) {
        onTaskDone(config);
    }

    @Override
    public void onListCancel() {
        onTaskCancel();
    }

    /**
     * Both listener interfaces land on the same pair of handlers: start and list start, done and
     * result, cancel and list cancel.
     */
    @Override
    public void onTaskStart() {
        onListStart();
    }

    @Override
    public void onTaskDone(ListTask.ListTaskConfig config) {
        // The cover is hidden and reloading cleared even when the result is null.
        showLoading(0L, false);
        reloading = false;
        if (adapter == null || config == null) {
            return;
        }
        // A null list becomes empty, so the adapter and the host always get a list.
        List<MainItem.ChildItem> list = config.list == null ? new ArrayList<>() : config.list;
        if (config.checkList != null) {
            // Copies check states index by index up to the shorter length. With 5 rows and 3
            // flags, only the first 3 rows change and the rest keep what the items carry.
            for (int i = 0; i < list.size() && i < config.checkList.length; i++) {
                list.get(i).isChecked = config.checkList[i];
            }
        }
        adapter.setList(list, config.headCount);
        // footCount is 1 only when the last row is a non-folder of view type 2, the same kind of
        // row a tap ignores; otherwise it is 0, including for an empty list.
        adapter.footCount = !list.isEmpty() && list.get(list.size() - 1).viewType == 2 && !list.get(list.size() - 1).isDir ? 1 : 0;
        rootLayout.post(new MainListView2$38$1(list2Listener));
        // The found index comes first; the link index is the fallback, and -1 in both means there
        // is nothing to select.
        int first = config.firstIdx >= 0 ? config.firstIdx : config.linkIdx;
        // A row is selected only when a caller asked for one, for example after showNewFolder sets
        // findSelected.
        if (first >= 0 && (findSelected || hasPendingItems || isUpdating)) {
            updateSelection(first, true, false);
        }
        // The request flags last for one result only, so a later plain reload does not jump to a
        // row.
        findSelected = false;
        hasPendingItems = false;
        isUpdating = false;
        if (listener != null) {
            listener.onListChanged(list);
        }
    }

    @Override
    public void onTaskCancel() {
        showLoading(0L, false);
    }

    @Override
    public MainListAdapter getListAdapter() {
        return null;
    }

    @Override
    public MainListAdapter2 getAdapter() {
        return adapter;
    }

    /*--------------------------
        search
    --------------------------*/
    public void openSearch() {
        // One search bar at a time, and none during a load or move. searchPending blocks a second
        // tap before the posted build runs.
        if (!searchEnabled || searchPending || searchLayout != null || isBusy()) {
            return;
        }
        searchPending = true;
        searchLayout = new FrameLayout(context);
        adapter.searchMode = true;
        // The bar is built in a posted step, after searchMode is set on the adapter.
        rootLayout.post(new MainListView2$27(this));
    }

    /**
     * The search bar over the header: its field, the search button and the clear button.
     */
    public void createSearchView() {
        searchLayout.setBackgroundColor(MainApp.nightMode ? -16777216 : -1);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        searchLayout.addView(row, -1, -1);
        searchButton = new MyButtonImage(context);
        searchButton.setScaleType(ImageView.ScaleType.CENTER);
        searchButton.setImageResource(MainApp.nightMode ? R.drawable.baseline_search_01_24 : R.drawable.baseline_search_00_24);
        row.addView(searchButton, MainApp.iconSize, MainApp.iconSize);
        searchEdit = new MyEditPure(context);
        searchEdit.setSingleLine(true);
        searchEdit.setHint(R.string.search);
        // The field starts unfocusable, so no keyboard opens while the bar is built.
        searchEdit.setFocusable(false);
        row.addView(searchEdit, new LinearLayout.LayoutParams(0, -2, 1));
        clearButton = new MyButtonImage(context);
        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        clearButton.setImageResource(MainApp.nightMode ? R.drawable.outline_close_dark_18 : R.drawable.outline_close_black_18);
        // INVISIBLE keeps the button's space, so the field's width does not change when the clear
        // button appears.
        clearButton.setVisibility(View.INVISIBLE);
        row.addView(clearButton, MainApp.iconSize, MainApp.iconSize);
    }

    public void closeSearch() {
        if (searchLayout == null) {
            return;
        }
        // Done before the views are dropped, because hideSoftKeyboard needs searchEdit's window
        // token.
        hideSoftKeyboard();
        if (container != null) {
            container.removeView(searchLayout);
        }
        searchLayout = null;
        searchEdit = null;
        searchButton = null;
        clearButton = null;
        searchPending = false;
        hasSearchText = false;
        adapter.searchMode = false;
        // Clears the shared search data and the task's search state, then reloads the current
        // folder unfiltered.
        DataBookSearch.getInstance(context).allList = null;
        listTask.clearSearch();
        listTask.loadList(true, path, null, null);
    }

    public void hideSoftKeyboard() {
        // Prefers the search field and falls back to the text dialog's field; with neither there
        // is nothing to hide.
        View view = searchEdit != null ? searchEdit : editText;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /*--------------------------
        menus and dialogs
    --------------------------*/
    public void dismissPopupMenu() {
        if (popupMenu != null) {
            // The field is cleared before dismiss, so a second call made during the dismissal does
            // nothing.
            MyPopupMenu menu = popupMenu;
            popupMenu = null;
            menu.dismiss();
        }
    }

    /**
     * Back first closes the search, then edit mode, then goes up a folder; true when it was used.
     */
    public boolean handleBack() {
        // Order matters: search closes first, then edit mode, then the folder level. Each use of
        // back undoes only one layer.
        if (searchLayout != null) {
            closeSearch();
            return true;
        }
        if (isEditMode) {
            exitEditMode();
            return true;
        }
        // In bookmark mode below the root, back goes to the parent path from MainUtil and loads
        // it. At "/", false lets the host handle back.
        if (viewMode == 17 && !"/".equals(path) && listTask != null) {
            setPath(MainUtil.getParentPath(null, path));
            listTask.loadList(true, path, null, null);
            return true;
        }
        return false;
    }

    public void dismissBookList() {
        if (bookList != null) {
            bookList.dismiss();
            bookList = null;
        }
    }

    public void dismissBookMove() {
        if (dialogBookMove != null) {
            dialogBookMove.dismiss();
            dialogBookMove = null;
        }
    }

    public void dismissDeleteBook() {
        if (dialogDelete != null) {
            dialogDelete.dismiss();
            dialogDelete = null;
        }
    }

    /**
     * A shared link closes the list, as its host decides.
     */
    public void finishAction() {
        if (listener != null) {
            listener.onListClose();
        }
    }

    public void onConfigChanged() {
        // The open popup is dismissed, and every row is rebound after the posted step is queued.
        dismissPopupMenu();
        if (rootLayout != null) {
            rootLayout.post(new MainListView2$36(this));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A bottom dialog with one line of text; apply hands the trimmed text on.
     */
    public void showTextDialog(String text, int hintId, java.util.function.Consumer<String> apply) {
        // Refused while any dialog is up or after release has dropped the activity.
        if (activity == null || isDialogShown()) {
            return;
        }
        editDialog = new MyDialogBottom(activity);
        MyDialogLinear layout = new MyDialogLinear(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(MainApp.sideMargin, MainApp.padSmall, MainApp.sideMargin, 0);
        editText = new MyEditText(context);
        editText.setSingleLine(true);
        editText.setHint(hintId);
        editText.setText(text);
        layout.addView(editText, -1, -2);
        LinearLayout buttons = new LinearLayout(context);
        layout.addView(buttons, -1, MainApp.iconSize);
        MyLineText applyView = DialogSetFull.addRowButton(buttons, R.string.apply);
        MyLineText cancelView = DialogSetFull.addRowButton(buttons, R.string.cancel);
        applyView.setOnClickListener(v -> {
            // Blank or whitespace-only text is ignored and the dialog stays open.
            String value = editText == null ? null : editText.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                return;
            }
            // Dismissed before apply runs, so the dismiss listener has already cleared editDialog.
            // An action started by apply then sees no dialog shown.
            editDialog.dismiss();
            apply.accept(value);
        });
        cancelView.setOnClickListener(v -> editDialog.dismiss());
        // Clearing both fields here lets isDialogShown and hideSoftKeyboard see that the dialog is
        // gone.
        editDialog.setOnDismissListener(d -> {
            editDialog = null;
            editText = null;
        });
        // The dialog is shown only once its view is ready, and a step is posted after that.
        editDialog.showViewNow(layout, v -> {
            editDialog.show();
            layout.post(new MainListView2$44(this));
        });
    }

    /**
     * A new folder in the folder shown.
     */
    public void showNewFolder() {
        showTextDialog(null, R.string.new_folder, name -> MainApp.runBackground(context, () -> {
            // The name check and the insert run off the UI thread. A name already used in this
            // folder leaves folder null, and the UI shows a toast instead.
            MainItem.ChildItem folder = DbBookWeb.existsFolder(context, path, name) ? null
                    : DbBookWeb.createFolder(-1, context, path, name, true);
            MainApp.runOnUi(context, () -> {
                if (folder == null) {
                    MainUtil.showToast(context, R.string.already_added);
                    return;
                }
                ArrayList<Long> ids = new ArrayList<>();
                ids.add(folder.id);
                // Reloads with the new folder's id and findSelected set, so onTaskDone scrolls to
                // and selects the new row.
                findSelected = true;
                listTask.loadList(true, path, ids, null);
            });
        }));
    }

    /**
     * Memos to delete, after asking.
     */
    public static void deleteMemoList(MainListView2 view, ArrayList<MainItem.ChildItem> list) {
        // Nothing happens with no rows, after release, or while another dialog is up.
        if (view.activity == null || list == null || list.isEmpty() || view.isDialogShown()) {
            return;
        }
        // The confirm text carries the count. For example, three checked memos give the delete
        // text with 3.
        view.dialogDelete = new DialogConfirm(view.activity, view.context.getString(R.string.delete_count, list.size()), false, isCheck -> {
            view.dismissDeleteBook();
            view.isDeleted = true;
            MainApp.runBackground(view.context, () -> {
                // Each memo is deleted by its own _id, one statement per row, on a background
                // thread.
                for (MainItem.ChildItem item : list) {
                    DbUtil.delete(DbBookMemo.getInstance(view.context).getWritableDatabase(), "DbBookMemo_table", "_id=?",
                            new String[]{Long.toString(item.id)});
                }
                MainApp.runOnUi(view.context, () -> {
                    // Leaves edit mode first, so the reload shows no stale checks, then reloads
                    // the memo list; memos take no path.
                    if (view.isEditMode) {
                        view.exitEditMode();
                    }
                    view.listTask.loadList(true, null, null, null);
                });
            });
        });
        view.dialogDelete.setOnDismissListener(new MainListView2$57(view));
    }

    /**
     * Bookmark actions on the items: 2 deletes them (a folder with what it holds) after asking,
     * 3 moves them to path (with no path, to the folder picked in the folder picker), 4 renames a
     * folder.
     */
    public static void runListAction(MainListView2 view, List<MainItem.ChildItem> list, String path, int action) {
        // action picks the branch; codes other than 2, 3 and 4 do nothing.
        if (view.activity == null || list == null || list.isEmpty()) {
            return;
        }
        Context context = view.context;
        if (action == 2) {
            if (view.isDialogShown()) {
                return;
            }
            view.dialogDelete = new DialogConfirm(view.activity, context.getString(R.string.delete_count, list.size()), false, isCheck -> {
                view.dismissDeleteBook();
                MainApp.runBackground(context, () -> {
                    for (MainItem.ChildItem item : list) {
                        if (item.isDir) {
                            // A folder's contents at any depth are deleted before the folder
                            // itself, so no rows are left under a removed path.
                            for (MainItem.ChildItem child : readInside(context, item.path)) {
                                DbBookWeb.deleteItem(context, child.id);
                            }
                        }
                        DbBookWeb.deleteItem(context, item.id);
                    }
                    MainApp.runOnUi(context, new MainListView2$56(view)::onDelete);
                });
            });
            view.dialogDelete.setOnDismissListener(new MainListView2$57(view));
        } else if (action == 3 && path == null) {
            // the folder picker chooses where the items go
            if (view.isDialogShown() || view.bookList != null) {
                return;
            }
            view.bookList = new DialogWebBookList(view.activity, view.path, view.path, 1, new MainListView2$52(view, view.path, list));
            view.bookList.setOnDismissListener(new MainListView2$53(view));
        } else if (action == 3) {
            // movePending makes isBusy true, blocking taps and search until the background move
            // reports back on the UI thread.
            view.movePending = true;
            MainApp.runBackground(context, () -> {
                ArrayList<Long> ids = moveItems(context, list, path);
                MainApp.runOnUi(context, () -> {
                    view.movePending = false;
                    new MainListView2$54(view).onMove(ids, path);
                });
            });
        } else if (action == 4) {
            // Rename uses only the first item, whatever the list holds.
            MainItem.ChildItem item = list.get(0);
            view.showTextDialog(item.title, R.string.rename, name -> MainApp.runBackground(context, () -> {
                if (item.isDir) {
                    // The duplicate check is skipped when the name is unchanged, so renaming a
                    // folder to its own name goes through. Root folders are checked under "/".
                    if (!name.equals(item.title) && DbBookWeb.existsFolder(context, TextUtils.isEmpty(item.dir) ? "/" : item.dir, name)) {
                        MainApp.runOnUi(context, () -> MainUtil.showToast(context, R.string.already_added));
                        return;
                    }
                    // For example, a folder in "/a" renamed to "b" gets the path "/a/b"; a folder
                    // at the root renamed to "b" gets "/b". Its contents' paths are rewritten
                    // before its title changes.
                    String parent = TextUtils.isEmpty(item.dir) || "/".equals(item.dir) ? "/" : item.dir + "/";
                    renameInside(context, item.path, parent + name);
                }
                ContentValues values = new ContentValues();
                values.put("_title", name);
                DbBookWeb.updateItem(context, item.id, values);
                MainApp.runOnUi(context, () -> {
                    // The reload selects the renamed row through findSelected.
                    view.findSelected = true;
                    ArrayList<Long> ids = new ArrayList<>();
                    ids.add(item.id);
                    view.listTask.loadList(true, null, ids, null);
                });
            }));
        }
    }

    public static void showMoveList(MainListView2 view, ArrayList<MainItem.ChildItem> list) {
        if (view.activity == null || view.isDialogShown() || list == null || list.isEmpty()) {
            return;
        }
        // The move dialog gets the rows and the current folder; its result goes to the same
        // handler the direct move uses.
        view.dialogBookMove = new DialogWebBookMove(view.activity, list, view.path, new MainListView2$54(view));
        view.dialogBookMove.setOnDismissListener(new MainListView2$55(view));
    }

    /**
     * The rows inside the folder at path, at any depth.
     */
    public static ArrayList<MainItem.ChildItem> readInside(Context context, String path) {
        ArrayList<MainItem.ChildItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The query matches the folder's direct children (_dir equal to path) and anything
            // deeper (_dir starting with path plus "/"), limited to the current secret value. The
            // "/" keeps "/a" from matching "/ab".
            cursor = DbUtil.query(DbBookWeb.getInstance(context).getWritableDatabase(), "DbBookWeb_table",
                    new String[]{"_id", "_dir"}, "_secret=? AND (_dir=? OR _dir LIKE ? ESCAPE '\\')",
                    new String[]{DbBookWeb.getSecret(), path, escapeLike(path) + "/%"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    MainItem.ChildItem item = new MainItem.ChildItem();
                    item.id = cursor.getLong(0);
                    item.dir = cursor.getString(1);
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // On an error the rows read so far are returned, and the cursor is still closed below.
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    private static String escapeLike(String value) {
        // Backslashes are doubled first, so the escapes added for "%" and "_" are not doubled
        // again.
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * Rewrites each nested row's _dir by replacing the old folder prefix. For example, with "/a"
     * renamed to "/b", a row in "/a/x/y" moves to "/b/x/y". This relies on readInside returning
     * only rows whose _dir begins with oldPath.
     */
    private static void renameInside(Context context, String oldPath, String newPath) {
        for (MainItem.ChildItem child : readInside(context, oldPath)) {
            ContentValues values = new ContentValues();
            values.put("_dir", newPath + child.dir.substring(oldPath.length()));
            DbBookWeb.updateItem(context, child.id, values);
        }
    }

    /**
     * Moves the bookmarks and folders (with what they hold) into the folder at path; a folder is
     * not moved into itself. Returns the ids moved.
     */
    public static ArrayList<Long> moveItems(Context context, List<MainItem.ChildItem> list, String path) {
        ArrayList<Long> ids = new ArrayList<>();
        // An empty target means the root.
        String dir = TextUtils.isEmpty(path) ? "/" : path;
        for (MainItem.ChildItem item : list) {
            // A folder is skipped when the target is the folder itself or lies inside it. Moving
            // "/a" into "/a/b" is skipped, and its id is left out of the result.
            if (item.isDir && (dir.equals(item.path) || dir.startsWith(item.path + "/"))) {
                continue;
            }
            if (item.isDir) {
                // A folder's contents follow it under the target. For example, "/a" moved to "/x"
                // puts its rows under "/x/a", and a move to the root puts them under "/a".
                renameInside(context, item.path, ("/".equals(dir) ? "/" : dir + "/") + item.title);
            }
            // Each moved row gets the same timestamp in _time and _rsv4.
            long time = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("_dir", dir);
            values.put("_time", time);
            values.put("_rsv4", time);
            DbBookWeb.updateItem(context, item.id, values);
            ids.add(item.id);
        }
        return ids;
    }

    /**
     * Call this last. The task is cancelled, and the listener and activity are dropped. Later
     * callbacks then reach no host, and the dialog and action guards that test activity return
     * early.
     */
    public void release() {
        dismissPopupMenu();
        if (listTask != null) {
            listTask.cancel();
            listTask = null;
        }
        listener = null;
        activity = null;
    }
}
