/*
 * Bottom sheet that hosts two pages, normal and secret tabs, in a ViewPager2 with a tab strip, a
 * count, a select-all check and a delete/close bar. Each page is a TabGrid that owns its adapter
 * and edits a copy of the tab list; saveList hands a changed copy to the listener or to storage.
 * The sheet tracks which page is current through isSecret, and most actions act on getGrid() only.
 * Select mode, an opened group and the undo snackbar are page-local states that are cleared when
 * the page changes, and back presses leave them in that order before the sheet closes.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.TabDragHelper;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MySnackbar;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;

/**
 * The tab list as a sheet at the bottom: pages of normal and secret tabs, each a TabGrid, and a
 * bar with delete and close. Like DialogTabMain, it edits copies of the lists and hands them on.
 */
public class DialogTabMini extends MyDialogBottom {
    /**
     * One page of the sheet: a recycler list with a cover, an optional lock, and the state of
     * pending delete, undo and close actions for that page.
     */
    public static class TabGrid {
        public DialogTabMini mini;
        public boolean isSecret;
        public FrameLayout frame;
        public MyRecyclerView listView;
        public MyCoverView coverView;
        public TextView lockView;
        public DialogTabMini$TabGrid$4 manager;
        public WebTabAdapter adapter;
        public TabDragHelper dragHelper;
        public ItemTouchHelper touchHelper;
        public ArrayList<WebTabAdapter.WebTabItem> srcList;
        public ArrayList<WebTabAdapter.WebTabItem> itemList;
        /**
         * Id, index and position of the tab to bring into view after a load.
         */
        public long selectId;
        public int selectIndex;
        public int selectPos;
        public boolean needScroll;
        /**
         * Row chosen by deleteTab; read by the delete task.
         */
        public int deletePos;
        public boolean deleteGroup;
        public boolean deleteUndo;
        public WebTabAdapter.WebTabItem deleteItem;
        public boolean removedGroup;
        public boolean removedUndo;
        public WebTabAdapter.WebTabItem removedItem;
        /**
         * Row chosen by closeTab; read by the close task.
         */
        public int closePos;
        /**
         * Forces isChanged to report a change even when the lists compare equal, as after a
         * rename.
         */
        public boolean edited;
        public boolean scrollPosted;
        /**
         * Running this clears scrollPosted, so another scroll can be posted.
         */
        public Runnable scrollRunnable = () -> scrollPosted = false;

        public TabGrid(DialogTabMini mini, boolean isSecret) {
            this.mini = mini;
            this.isSecret = isSecret;
            listView = new MyRecyclerView(mini.context);
            coverView = new MyCoverView(mini.context);
            coverView.setOnClickListener(new DialogTabMini$TabGrid$1());
            frame = DialogTabUtil.newPage(mini.context, listView, coverView);
            // A locked page gets a lock view and returns early, so its cover stays and its list is
            // not loaded until the lock callback acts.
            if (DialogTabUtil.isLocked(isSecret)) {
                lockView = DialogTabUtil.addLock(frame, coverView, new DialogTabMini$TabGrid$2(this));
                return;
            }
            coverView.show(false);
            loadList(false);
        }

        public void loadList(boolean reload) {
            mini.execute(new DialogTabMini$TabGrid$3(this, reload));
        }

        public boolean isCurrentMode() {
            return isSecret == PrefSync.mSecretMode;
        }

        public void deleteTab(int position) {
            // deleteRunning lives on the sheet, so only one delete runs at a time across both
            // pages; a call while it is set is ignored.
            if (adapter == null || mini.deleteRunning) {
                return;
            }
            mini.deleteRunning = true;
            deletePos = position;
            mini.execute(new DialogTabMini$TabGrid$10(this));
        }

        public void closeTab(int position) {
            // closeRunning is likewise shared by both pages, and a call while it is set does
            // nothing.
            if (adapter == null || mini.closeRunning) {
                return;
            }
            mini.closeRunning = true;
            closePos = position;
            mini.execute(new DialogTabMini$TabGrid$13(this));
        }

        public void applyDelete() {
            if (adapter != null) {
                adapter.applyDelete();
            }
        }

        public void undoDelete() {
            // Lists are redrawn only when the adapter reports it restored something.
            if (adapter != null && adapter.undoDelete()) {
                mini.refreshList();
                mini.refreshCount();
            }
        }

        public ArrayList<WebTabAdapter.WebTabItem> getList() {
            // Returns a fresh copy of the source list, or null before the adapter exists.
            return adapter == null ? null : new ArrayList<>(adapter.mSrcList);
        }

        public boolean isChanged() {
            // Compares the current copy with the adapter's saved list, with edited forcing a
            // change.
            return DialogTabUtil.isChanged(getList(), adapter == null ? null : adapter.mSavedList, edited);
        }

        /**
         * Hands a changed list on: to the activity for the mode it shows, else to the database.
         */
        public void saveList() {
            if (!isChanged()) {
                return;
            }
            // The flag is cleared before saving so the same edit is not handed on twice.
            edited = false;
            ArrayList<WebTabAdapter.WebTabItem> list = DialogTabUtil.saveList(adapter, isCurrentMode(), mini.context,
                    mini::execute);
            if (list != null) {
                // The sheet keeps its own copy, and the listener gets another, so neither shares
                // the list the other holds.
                mini.tabList = new ArrayList<>(list);
                if (mini.listener != null) {
                    mini.listener.onTabList(adapter.mCurIndex, new ArrayList<>(list));
                }
            }
        }
    }

    public Context context;
    public WebViewActivity activity;
    public DialogTabMain.ListTabListener listener;
    public ArrayList<WebTabAdapter.WebTabItem> tabList;
    public CoordinatorLayout mainLayout;
    public View rootView;
    public View anchorView;
    public FrameLayout hostView;
    public View nestFrame;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public TextView countText;
    public MyButtonCheck checkButton;
    public MyLineLinear bottomView;
    public AppCompatTextView deleteView;
    public MyLineText actionView;
    public TabGrid firstGrid;
    public TabGrid secondGrid;
    public boolean isSecret;
    public int spanCount = 1;
    public int rowCount;
    public int itemSize;
    public MySnackbar snackbar;
    public MyPopupMenu popupMenu;
    public boolean deleteRunning;
    public boolean actionRunning;
    public boolean dismissRunning;
    public boolean closeRunning;
    public boolean dragging;
    public boolean dragEnabled;
    public int dragPosition = -1;
    public boolean animating;
    public boolean groupOpened;
    public int groupX;
    public int groupY;
    public int groupPosition;
    public ArrayList groupItems;
    public long groupTabId;
    public int groupTabIndex;
    public boolean handled;

    public DialogTabMini(WebViewActivity activity, DialogTabMain.ListTabListener listener) {
        super(activity);
        this.activity = activity;
        this.context = getContext();
        this.listener = listener;
        // The activity's list is copied so edits in the sheet do not touch it until handed back.
        tabList = activity.tabList != null ? new ArrayList<>(activity.tabList) : new ArrayList<>();
        isSecret = PrefSync.mSecretMode;
        nestFrame = activity.webFrame;

        mainLayout = new CoordinatorLayout(context);
        rootView = mainLayout;
        LinearLayout bodyView = new LinearLayout(context);
        bodyView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        tabLayout = new TabLayout(context);
        topBar.addView(tabLayout, new LinearLayout.LayoutParams(0, -1, 1));
        countText = new TextView(context);
        countText.setGravity(Gravity.CENTER);
        topBar.addView(countText, new LinearLayout.LayoutParams(-2, -1));
        checkButton = new MyButtonCheck(context);
        checkButton.setVisibility(View.GONE);
        checkButton.setOnClickListener(v -> {
            TabGrid grid = getGrid();
            if (grid != null && grid.adapter != null) {
                grid.adapter.setSelectAll(!grid.adapter.isAllSelected());
                refreshTabs();
            }
        });
        topBar.addView(checkButton, new LinearLayout.LayoutParams(MainApp.barHeight, -1));
        bodyView.addView(topBar, new LinearLayout.LayoutParams(-1, MainApp.barHeight));
        hostView = new FrameLayout(context);
        anchorView = hostView;
        viewPager = new ViewPager2(context);
        hostView.addView(viewPager, new FrameLayout.LayoutParams(-1, -1));
        // The pager area is fixed at half the screen height.
        int height = context.getResources().getDisplayMetrics().heightPixels / 2;
        bodyView.addView(hostView, new LinearLayout.LayoutParams(-1, height));
        CoordinatorLayout.LayoutParams bodyParams = new CoordinatorLayout.LayoutParams(-1, -2);
        // The bottom margin keeps the body clear of the bar, which is one bar height tall.
        bodyParams.bottomMargin = MainApp.barHeight;
        mainLayout.addView(bodyView, bodyParams);
        hostView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Only a change in width or height relays out the grids; posting runs updateLayout
            // after the current layout pass has set the new size.
            if (r - l != or - ol || b - t != ob - ot) {
                v.post(this::updateLayout);
            }
        });

        firstGrid = new TabGrid(this, false);
        secondGrid = new TabGrid(this, true);
        DialogTabUtil.setPages(viewPager, firstGrid.frame, secondGrid.frame);
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) ->
                tab.setText(position == 1 ? R.string.secret_tab : R.string.normal_tab)).attach();
        // The sheet opens on the page for the mode the browser is in, without animation.
        viewPager.setCurrentItem(isSecret ? 1 : 0, false);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The undo snackbar belongs to the page being left, so it is hidden first.
                if (snackbar != null) {
                    snackbar.hide(false);
                    snackbar = null;
                }
                if (groupOpened) {
                    closeGroup();
                }
                // isSecret still names the old page here, so select mode is left on the page being
                // left before isSecret switches.
                TabGrid grid = getGrid();
                if (grid != null && grid.adapter != null && grid.adapter.isSelectMode) {
                    setActiveTab(-1, false, grid.isSecret);
                }
                isSecret = position == 1;
                refreshTabs();
            }
        });
        if (handler != null) {
            // The view is shown on a later message, after the constructor has built both pages.
            handler.post(() -> showViewNow(mainLayout, new DialogTabMini$9(this)));
        }
    }

    public TabGrid getGrid() {
        return isSecret ? secondGrid : firstGrid;
    }

    /**
     * A vertical list shows one tab a row; a horizontal one (no header) three across.
     */
    public void updateLayout() {
        if (hostView == null || hostView.getWidth() == 0 || hostView.getHeight() == 0) {
            return;
        }
        int width = hostView.getWidth();
        int height = hostView.getHeight();
        spanCount = 1;
        // Each grid with an adapter and layout manager gets the same sizes; itemSize ends as the
        // value of the last such grid. Example: width 900 horizontal gives itemSize 300; vertical
        // gives 900.
        for (TabGrid grid : new TabGrid[]{firstGrid, secondGrid}) {
            if (grid == null || grid.adapter == null || grid.manager == null) {
                continue;
            }
            boolean horizontal = grid.manager.getOrientation() == RecyclerView.HORIZONTAL;
            itemSize = horizontal ? width / 3 : width;
            grid.adapter.setViewSize(height, spanCount, itemSize, PrefZtwo.gridFit);
            grid.adapter.refreshList(true);
        }
        int rowHeight = itemSize * 4 / 3;
        // Rows are 4/3 as tall as wide. Example: itemSize 300, height 1000 gives rowHeight 400 and
        // rowCount 2; itemSize 900 gives 1200 and rowCount max(1, 0) = 1.
        rowCount = rowHeight > 0 ? Math.max(1, height / rowHeight) : 1;
    }

    public void refreshCount() {
        TabGrid grid = getGrid();
        DialogTabUtil.showCount(countText, grid == null ? null : grid.adapter);
    }

    public void refreshList() {
        updateBottom();
    }

    public void refreshTabs() {
        TabGrid grid = getGrid();
        if (grid != null && grid.adapter != null && checkButton != null) {
            checkButton.setChecked(grid.adapter.isAllSelected(), true);
            checkButton.setVisibility(grid.adapter.isSelectMode ? View.VISIBLE : View.GONE);
        }
        refreshCount();
        updateBottom();
    }

    public void refreshSelect() {
        if (handler != null) {
            // Select state is redrawn on a later message for the page current at call time.
            handler.post(new DialogTabMini$TabGrid$15(getGrid()));
        }
    }

    public void onTabMoved() {
        TabGrid grid = getGrid();
        if (grid != null) {
            // A reordered list is saved at once, so the new order survives even if the sheet is
            // closed next.
            grid.saveList();
        }
        refreshCount();
    }

    /**
     * In select mode the bar deletes the checked tabs and cancels; otherwise it closes the sheet.
     */
    public void updateBottom() {
        TabGrid grid = getGrid();
        boolean select = grid != null && grid.adapter != null && grid.adapter.isSelectMode;
        if (actionView != null) {
            actionView.setText(select ? R.string.cancel : R.string.close);
        }
        if (deleteView != null) {
            // Delete is enabled only in select mode with at least one checked tab; grid is
            // non-null whenever select is true.
            boolean enable = select && grid.adapter.getSelectCount() > 0;
            deleteView.setEnabled(enable);
            deleteView.setTextColor(enable ? (MainApp.nightMode ? 0xFFFAFAFA : 0xFF1E66C8)
                    : (MainApp.nightMode ? 0xff808080 : 0xffdadada));
        }
    }

    public void setActiveTab(int position, boolean select, boolean secret) {
        TabGrid grid = secret ? secondGrid : firstGrid;
        if (grid == null || grid.adapter == null) {
            return;
        }
        // Selection is always cleared, so position toggles exactly one row in a fresh select mode;
        // -1 toggles none.
        grid.adapter.isSelectMode = select;
        grid.adapter.setSelectAll(false);
        if (select && position >= 0) {
            grid.adapter.toggleSelect(position);
        }
        if (viewPager != null) {
            // Page swiping is off while selecting, so a swipe cannot change pages mid-selection.
            viewPager.setUserInputEnabled(!select);
        }
        refreshTabs();
    }

    public void deleteSelected() {
        TabGrid grid = getGrid();
        // removeChecked returning false means nothing was removed, and the sheet stays as it is.
        if (grid == null || !DialogTabUtil.removeChecked(grid.adapter)) {
            return;
        }
        setActiveTab(-1, false, grid.isSecret);
        // Select mode ends before the save and reload, so the reloaded list shows no checks.
        grid.saveList();
        grid.loadList(false);
    }

    public boolean isScrollBusy() {
        return viewPager != null && viewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE;
    }

    public boolean isBusy() {
        return animating;
    }

    public void resetState() {
        if (hostView != null) {
            hostView.animate().cancel();
            hostView.setScaleX(1.0f);
            hostView.setScaleY(1.0f);
        }
        animating = false;
    }

    public void animateDialog(boolean open, final Runnable endRun) {
        if (hostView == null) {
            return;
        }
        animating = true;
        int[] loc = new int[2];
        hostView.getLocationOnScreen(loc);
        int[] root = new int[2];
        rootView.getLocationOnScreen(root);
        // groupX and groupY are taken relative to rootView; adding root's screen offset and
        // subtracting hostView's turns them into hostView coordinates. Example: root at y 100,
        // host at y 160, groupY 300 gives pivot y 240.
        DialogTabUtil.animateScale(hostView, groupX + root[0] - loc[0], groupY + root[1] - loc[1], open,
                () -> animating = false, endRun);
    }

    public void closeGroup() {
        TabGrid grid = getGrid();
        // Group state is cleared before the reload, so the full list is what loads.
        groupOpened = false;
        groupItems = null;
        if (grid != null) {
            grid.saveList();
            grid.loadList(false);
        }
    }

    public void refreshThumb() {
        // Passes itself as the callback so refreshLists can call it again.
        DialogTabUtil.refreshLists(this::refreshThumb, firstGrid == null ? null : firstGrid.adapter,
                secondGrid == null ? null : secondGrid.adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Paging is turned back on when a gesture ends, unless the current page is in select mode,
        // which keeps it off.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && viewPager != null) {
            TabGrid grid = getGrid();
            if (grid == null || grid.adapter == null || !grid.adapter.isSelectMode) {
                viewPager.setUserInputEnabled(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        TabGrid grid = getGrid();
        // Back first leaves select mode, then closes an open group, and only then closes the
        // sheet.
        if (grid != null && grid.adapter != null && grid.adapter.isSelectMode) {
            setActiveTab(-1, false, grid.isSecret);
            return;
        }
        if (groupOpened) {
            closeGroup();
            return;
        }
        super.onBackPressed();
    }

    public static void openItem(DialogTabMini mini, int index, boolean secret) {
        TabGrid grid = secret ? mini.secondGrid : mini.firstGrid;
        TabGrid other = secret ? mini.firstGrid : mini.secondGrid;
        if (grid == null || grid.adapter == null || mini.listener == null) {
            return;
        }
        // The other page is saved first, since only the chosen page's list goes to the listener.
        other.applyDelete();
        other.saveList();
        grid.applyDelete();
        // The change check runs before mSavedList is replaced; afterwards the grid would report no
        // change.
        boolean hasSave = grid.isChanged();
        ArrayList<WebTabAdapter.WebTabItem> list = grid.getList();
        grid.adapter.mSavedList = list;
        // handled makes dismiss skip its own apply-and-save, which this method has already done.
        mini.handled = true;
        mini.listener.onTabSelect(hasSave, list, index, secret);
    }

    /**
     * A deleted group always waits for undo, whatever PrefZone.mTabUndo says.
     */
    public static void showGroupRemoved(DialogTabMini mini, WebTabAdapter.WebTabItem item) {
        TabGrid grid = mini.getGrid();
        if (grid == null || item == null || item.groupList == null) {
            return;
        }
        MySnackbar bar = new MySnackbar(mini.activity);
        // The bar is stored so a page change or dismiss can hide it.
        mini.snackbar = bar;
        bar.mShowType = 2;
        bar.show(mini.mainLayout, 0, R.string.undelete, 0, new DialogTabMini$TabGrid$12(grid));
    }

    /**
     * Renames the group at position; its tabs keep the name.
     */
    public static void editGroup(final DialogTabMini mini, int position) {
        final TabGrid grid = mini.getGrid();
        // The callback marks the grid edited so saveList hands the list on even if the rows
        // compare equal.
        DialogTabUtil.editGroup(mini.context, grid == null ? null : grid.adapter, position, () -> {
            grid.edited = true;
            grid.saveList();
        });
    }

    @Override
    public void dismiss() {
        // context is cleared below, so a second dismiss returns here and does nothing.
        if (context == null) {
            return;
        }
        if (snackbar != null) {
            snackbar.hide(false);
            snackbar = null;
        }
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        // Without a tab opened, pending deletes on both pages are applied and changed lists saved
        // as the sheet closes.
        if (!handled) {
            for (TabGrid grid : new TabGrid[]{firstGrid, secondGrid}) {
                if (grid != null) {
                    grid.applyDelete();
                    grid.saveList();
                }
            }
        }
        context = null;
        listener = null;
        super.dismiss();
    }
}
