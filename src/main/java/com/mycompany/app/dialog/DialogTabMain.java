/*
 * Shows every tab in a full-screen dialog with two pager pages, normal and secret, each backed by
 * its own TabGrid with a recycler, a cover view and a WebTabAdapter. mIsSecret picks the grid that
 * getGrid returns, and so the one that buttons, touches, the back key and the count act on; after
 * construction it changes only in runPending, which the page callback posts. saveList passes a
 * grid's changed list to the listener's onTabList. selectTab and onViewClick hand a list over with
 * onTabSelect or onTabAdd and set mHandled, which stops dismiss from saving both grids again.
 */
package com.mycompany.app.dialog;

import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.TabDragHelper;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogNormal;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MyRecyclerView;
import com.mycompany.app.view.MySnackbar;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;

/**
 * The tab list: a page of normal tabs and a page of secret tabs, each a TabGrid. Changes are made
 * on the dialog's copies of the lists and handed to the listener (the activity's lists) or, for
 * the mode not shown in the activity, written to DbBookTab.
 */
public class DialogTabMain extends MyDialogNormal {
    /**
     * In the calls shown, onTabSelect, onTabAdd and onTabList receive a fresh copy of a grid's
     * list, and the last boolean of onTabSelect and onTabAdd is the secret flag of the grid
     * concerned.
     */
    public interface ListTabListener {
        void onTabAdd(boolean hasSave, ArrayList tabList, int viewIdx, boolean changeSync);

        void onTabList(int viewIdx, ArrayList tabList);

        void onTabSelect(boolean hasSave, ArrayList tabList, int viewIdx, boolean changeSync);

        int getWebWidth();

        void onTabUpdate();
    }

    /**
     * One page of the pager. A locked page stops after adding its lock view, so mAdapter stays
     * null there and every method below checks it first; an unlocked page hides its cover and
     * starts loading its list on the dialog's executor.
     */
    public static class TabGrid {
        public DialogTabMain main;
        public boolean mIsSecret;
        public FrameLayout mFrame;
        public MyRecyclerView mListView;
        public MyCoverView mCoverView;
        public TextView mLockView;
        public DialogTabMain$TabGrid$4 mManager;
        public WebTabAdapter mAdapter;
        public TabDragHelper mDragHelper;
        public ItemTouchHelper mTouchHelper;
        public ArrayList<WebTabAdapter.WebTabItem> mSrcList;
        public ArrayList<WebTabAdapter.WebTabItem> mItemList;
        public long mCurId;
        public int mCurIndex;
        public int mCurPos;
        public int mDelPos;
        public boolean mDelCurrent;
        public boolean mDelGroup;
        public boolean mDelUndo;
        public WebTabAdapter.WebTabItem mDelItem;
        public boolean mPostGroup;
        public boolean mPostUndo;
        public WebTabAdapter.WebTabItem mPostItem;
        public int mMovePos;
        public boolean mEdited;
        public boolean scrollPosted;
        public Runnable scrollRunnable = () -> scrollPosted = false;

        public TabGrid(DialogTabMain main, boolean isSecret) {
            this.main = main;
            mIsSecret = isSecret;
            mListView = new MyRecyclerView(main.mContext);
            mCoverView = new MyCoverView(main.mContext);
            mCoverView.setOnClickListener(new DialogTabMain$TabGrid$1());
            mFrame = DialogTabUtil.newPage(main.mContext, mListView, mCoverView);
            if (DialogTabUtil.isLocked(isSecret)) {
                mLockView = DialogTabUtil.addLock(mFrame, mCoverView, new DialogTabMain$TabGrid$2(this));
                return;
            }
            mCoverView.show(false);
            loadList(false);
        }

        public void loadList(boolean force) {
            main.runOnExecutor(new DialogTabMain$TabGrid$3(this, force));
        }

        public boolean isCurrentMode() {
            // Compares with the activity's mode in PrefSync, not with the page on screen.
            return mIsSecret == PrefSync.mSecretMode;
        }

        /**
         * Swipe delete: one at a time, with undo as the pref says.
         */
        public void deleteItem(int position) {
            // mDeleteRunning lives on the dialog and is shared by both grids, so while one delete
            // is under way any further delete on either page returns at once instead of waiting.
            if (mAdapter == null || main.mDeleteRunning) {
                return;
            }
            main.mDeleteRunning = true;
            mDelPos = position;
            main.runOnExecutor(new DialogTabMain$TabGrid$11(this));
        }

        public void closeTab(int position) {
            // Same guard as deleteItem, using mMoveRunning, so closes on both pages are also taken
            // one at a time.
            if (mAdapter == null || main.mMoveRunning) {
                return;
            }
            main.mMoveRunning = true;
            mMovePos = position;
            main.runOnExecutor(new DialogTabMain$TabGrid$14(this));
        }

        public void applyDelete() {
            if (mAdapter != null) {
                mAdapter.applyDelete();
            }
        }

        public void undoDelete() {
            // The count and buttons are refreshed only when the adapter reports that something
            // came back.
            if (mAdapter != null && mAdapter.undoDelete()) {
                main.updateCount();
                main.updateButtons();
            }
        }

        public ArrayList<WebTabAdapter.WebTabItem> getList() {
            // A copy, so later changes to the adapter's list do not reach a list already handed
            // out; null while there is no adapter.
            return mAdapter == null ? null : new ArrayList<>(mAdapter.mSrcList);
        }

        public boolean isChanged() {
            // No adapter means no change; otherwise the copy, the saved list and mEdited, which
            // editGroup sets before saving, decide it.
            return mAdapter != null && DialogTabUtil.isChanged(getList(), mAdapter.mSavedList, mEdited);
        }

        /**
         * Hands a changed list on: to the activity for the mode it shows, else to the database.
         */
        public void saveList() {
            if (!isChanged()) {
                return;
            }
            // Cleared before the save so the flag applies to this save only.
            mEdited = false;
            ArrayList<WebTabAdapter.WebTabItem> list = DialogTabUtil.saveList(mAdapter, isCurrentMode(), main.mContext,
                    main::runOnExecutor);
            // Only a non-null result is passed on; mTabList and the listener each get their own
            // copy of it.
            if (list != null) {
                main.mTabList = new ArrayList<>(list);
                if (main.listener != null) {
                    main.listener.onTabList(mAdapter.mCurIndex, new ArrayList<>(list));
                }
            }
        }
    }

    public android.content.Context mContext;
    public ListTabListener listener;
    public ArrayList<WebTabAdapter.WebTabItem> mTabList;
    public RelativeLayout mMainLayout;
    public TabLayout mTabLayout;
    public TextView countText;
    public MyButtonCheck checkAll;
    public FrameLayout gridFrame;
    public ViewPager2 viewPager;
    public TextView mAddView;
    public TextView mDeleteView;
    public TextView mCloseView;
    public android.widget.ImageView mFindView;
    public DialogTabFind mTabFind;
    public TabGrid mGridNormal;
    public TabGrid mGridSecret;
    public boolean mIsSecret;
    /**
     * Page chosen by the pager, 0 normal and 1 secret; runPending copies it into mIsSecret.
     */
    public int mPendingPage;
    public int mColumnCount = 2;
    public int mItemSize;
    public int frameWidth;
    public int frameHeight;
    public MySnackbar mSnackbar;
    public MyPopupMenu popupMenu;
    public boolean mDeleteRunning;
    public boolean mHideRunning;
    public boolean mDismissRunning;
    public boolean mMoveRunning;
    public boolean isDragging;
    public boolean swipeClose;
    public int dragPosition = -1;
    public GestureDetector mGesture;
    public float touchX;
    public float mTouchStartX;
    public int edgeSize;
    public int mSwipeDist;
    /**
     * Adapter position under the finger at touch down, -1 when there is none.
     */
    public int mSwipePos = -1;
    public boolean mSwipeReady;
    public boolean mAnimating;
    public boolean groupOpened;
    public int groupX;
    public int groupY;
    public int groupPos;
    public ArrayList groupList;
    public long parentId;
    public int parentIndex;
    /**
     * Set once a list has been handed to the listener through selectTab or onViewClick; dismiss
     * then skips its own save.
     */
    public boolean mHandled;

    public DialogTabMain(WebViewActivity activity, ListTabListener listener) {
        super(activity, R.style.DialogFullTheme);
        mContext = getContext();
        this.listener = listener;
        // The dialog works on its own copy; a null list in the activity starts it empty.
        mTabList = activity.tabList != null ? new ArrayList<>(activity.tabList) : new ArrayList<>();
        // Starts on the activity's current mode; the pager is moved to the matching page further
        // down.
        mIsSecret = PrefSync.mSecretMode;
        edgeSize = MainApp.sideMargin;
        // The detector is fed only while PrefZtwo.tabSwipe is off, in dispatchTouchEvent.
        mGesture = new GestureDetector(mContext, new DialogTabMain$9(this));

        mMainLayout = new RelativeLayout(mContext);
        mMainLayout.setBackgroundColor(MainApp.nightMode ? 0xFF000000 : 0xFFF8F8F8);
        LinearLayout topBar = new LinearLayout(mContext);
        topBar.setId(View.generateViewId());
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        mTabLayout = new TabLayout(mContext);
        topBar.addView(mTabLayout, new LinearLayout.LayoutParams(0, -1, 1));
        mFindView = new android.widget.ImageView(mContext);
        mFindView.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        mFindView.setImageResource(MainApp.nightMode ? R.drawable.outline_search_dark_24 : R.drawable.outline_search_black_24);
        mFindView.setOnClickListener(v -> openFind(activity));
        topBar.addView(mFindView, new LinearLayout.LayoutParams(MainApp.barHeight, -1));
        countText = new TextView(mContext);
        countText.setGravity(Gravity.CENTER);
        topBar.addView(countText, new LinearLayout.LayoutParams(-2, -1));
        checkAll = new MyButtonCheck(mContext);
        // Shown only in select mode, by updateButtons.
        checkAll.setVisibility(View.GONE);
        checkAll.setOnClickListener(v -> {
            TabGrid grid = getGrid();
            if (grid != null && grid.mAdapter != null) {
                grid.mAdapter.setSelectAll(!grid.mAdapter.isAllSelected());
                updateSelect();
            }
        });
        topBar.addView(checkAll, new LinearLayout.LayoutParams(MainApp.barHeight, -1));
        mMainLayout.addView(topBar, new RelativeLayout.LayoutParams(-1, MainApp.barHeight));

        LinearLayout botBar = new LinearLayout(mContext);
        botBar.setId(View.generateViewId());
        mAddView = new TextView(mContext);
        mAddView.setGravity(Gravity.CENTER);
        mAddView.setText("+");
        mAddView.setOnClickListener(new DialogTabMain$8(this));
        botBar.addView(mAddView, new LinearLayout.LayoutParams(0, -1, 1));
        mDeleteView = new TextView(mContext);
        mDeleteView.setGravity(Gravity.CENTER);
        mDeleteView.setText(R.string.delete);
        mDeleteView.setVisibility(View.GONE);
        mDeleteView.setOnClickListener(v -> deleteSelected());
        botBar.addView(mDeleteView, new LinearLayout.LayoutParams(0, -1, 1));
        mCloseView = new TextView(mContext);
        mCloseView.setGravity(Gravity.CENTER);
        mCloseView.setText(R.string.close);
        mCloseView.setOnClickListener(new DialogTabMain$3(this));
        botBar.addView(mCloseView, new LinearLayout.LayoutParams(0, -1, 1));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, MainApp.barHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // without its bar the dialog closes
        try {
            mMainLayout.addView(botBar, params);
        } catch (Exception e) {
            e.printStackTrace();
            if (mHandler != null) {
                mHandler.post(new DialogTabMain$17(this));
            }
        }

        gridFrame = new FrameLayout(mContext);
        viewPager = new ViewPager2(mContext);
        gridFrame.addView(viewPager, new FrameLayout.LayoutParams(-1, -1));
        params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.BELOW, topBar.getId());
        params.addRule(RelativeLayout.ABOVE, botBar.getId());
        mMainLayout.addView(gridFrame, params);
        // Only a change of size refreshes the grids, and the refresh is posted so it runs after
        // the current layout pass; the first non-empty layout differs from the starting 0 by 0.
        gridFrame.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != frameWidth || b - t != frameHeight) {
                frameWidth = r - l;
                frameHeight = b - t;
                v.post(this::refreshLayout);
            }
        });

        // Both grids are built now, though only one page is on screen; a locked grid loads
        // nothing.
        mGridNormal = new TabGrid(this, false);
        mGridSecret = new TabGrid(this, true);
        DialogTabUtil.setPages(viewPager, mGridNormal.mFrame, mGridSecret.mFrame);
        new TabLayoutMediator(mTabLayout, viewPager, new DialogTabMain$16()).attach();
        // Page 0 is normal and page 1 secret, matching the test in runPending.
        mTabLayout.getTabAt(0).setText(R.string.normal_tab);
        mTabLayout.getTabAt(1).setText(R.string.secret_tab);
        // The jump is not smooth, and the page callback is registered only afterwards, so this
        // first selection does not go through runPending.
        viewPager.setCurrentItem(mIsSecret ? 1 : 0, false);
        viewPager.registerOnPageChangeCallback(new DialogTabMain$14(this));
        setContentView(mMainLayout);
        show();
    }

    public TabGrid getGrid() {
        return mIsSecret ? mGridSecret : mGridNormal;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // touchX follows every event, down, move and up alike.
        touchX = ev.getX();
        int action = ev.getActionMasked();
        // On touch down the raw screen point is turned into list coordinates to find the row under
        // the finger; swiping is readied only for positions above 0 and never in select mode.
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchStartX = ev.getX();
            mSwipeDist = 0;
            mSwipePos = -1;
            mSwipeReady = false;
            TabGrid grid = getGrid();
            if (grid != null && grid.mAdapter != null && !grid.mAdapter.isSelectMode) {
                int[] loc = new int[2];
                grid.mListView.getLocationOnScreen(loc);
                View child = grid.mListView.findChildViewUnder(ev.getRawX() - loc[0], ev.getRawY() - loc[1]);
                if (child != null) {
                    mSwipePos = grid.mListView.getChildAdapterPosition(child);
                    mSwipeReady = mSwipePos > 0;
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Signed distance from the down point: positive to the right, negative to the left.
            mSwipeDist = (int) (ev.getX() - mTouchStartX);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting the finger turns paging back on unless the grid is in select mode, where
            // setSelectMode keeps it off.
            if (viewPager != null && (getGrid() == null || getGrid().mAdapter == null
                    || !getGrid().mAdapter.isSelectMode)) {
                viewPager.setUserInputEnabled(true);
            }
        }
        if (mGesture != null && !PrefZtwo.tabSwipe) {
            mGesture.onTouchEvent(ev);
        }
        // The event always goes on to the views, whether or not the detector saw it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Columns follow the width of the grid: two, or four when wider than high; one in list view.
     */
    public void refreshLayout() {
        // Nothing to size before the first layout reports both dimensions.
        if (frameWidth == 0 || frameHeight == 0) {
            return;
        }
        // Example: a 1080 by 1600 frame gives 2 columns of 540; at 1600 by 1000 it gives 4 columns
        // of 400; any other tab view type gives 1 column the full width.
        mColumnCount = PrefZone.mTabViewType != 0 ? 1 : (frameWidth > frameHeight ? 4 : 2);
        mItemSize = frameWidth / mColumnCount;
        for (TabGrid grid : new TabGrid[]{mGridNormal, mGridSecret}) {
            // Grids without an adapter or layout manager yet, such as a locked page, are skipped.
            if (grid == null || grid.mAdapter == null || grid.mManager == null) {
                continue;
            }
            grid.mManager.setSpanCount(mColumnCount);
            grid.mAdapter.setViewSize(frameHeight, mColumnCount, mItemSize, PrefZtwo.mTabHeader);
            grid.mAdapter.refreshList(true);
        }
    }

    public void updateCount() {
        TabGrid grid = getGrid();
        DialogTabUtil.showCount(countText, grid == null ? null : grid.mAdapter);
    }

    public void updateButtons() {
        TabGrid grid = getGrid();
        boolean select = grid != null && grid.mAdapter != null && grid.mAdapter.isSelectMode;
        // mAddView stands for the whole set here; the other views this touches are built in the
        // same constructor.
        if (mAddView != null) {
            mAddView.setVisibility(select ? View.GONE : View.VISIBLE);
            mDeleteView.setVisibility(select ? View.VISIBLE : View.GONE);
            // Delete is enabled only with at least one row selected.
            mDeleteView.setEnabled(select && grid.mAdapter.getSelectCount() > 0);
            checkAll.setVisibility(select ? View.VISIBLE : View.GONE);
        }
    }

    public void updateSelect() {
        TabGrid grid = getGrid();
        if (grid != null && grid.mAdapter != null && checkAll != null) {
            checkAll.setChecked(grid.mAdapter.isAllSelected(), true);
        }
        updateCount();
        updateButtons();
    }

    public void updateGrid() {
        if (mHandler != null) {
            // The runnable is bound to the grid current at call time, even if the page changes
            // before it runs.
            mHandler.post(new DialogTabMain$TabGrid$16(getGrid()));
        }
    }

    /**
     * After a drag: the new order goes out at once.
     */
    public void updateTabs() {
        TabGrid grid = getGrid();
        if (grid != null) {
            grid.saveList();
        }
        updateCount();
    }

    public void refreshThumb() {
        DialogTabUtil.refreshLists(this::refreshThumb, mGridNormal == null ? null : mGridNormal.mAdapter,
                mGridSecret == null ? null : mGridSecret.mAdapter);
    }

    public void setSelectMode(int position, boolean select, boolean isSecret) {
        TabGrid grid = isSecret ? mGridSecret : mGridNormal;
        if (grid == null || grid.mAdapter == null) {
            return;
        }
        // The selection is cleared on every call, entering or leaving; entering with a position
        // above 0 then selects that row.
        grid.mAdapter.isSelectMode = select;
        grid.mAdapter.setSelectAll(false);
        if (select && position > 0) {
            grid.mAdapter.toggleSelect(position);
        }
        if (viewPager != null) {
            // Paging stays off throughout select mode so a sideways move cannot switch to the
            // other page.
            viewPager.setUserInputEnabled(!select);
        }
        updateSelect();
    }

    public void deleteSelected() {
        TabGrid grid = getGrid();
        // Stops when nothing was removed, leaving select mode on.
        if (grid == null || !DialogTabUtil.removeChecked(grid.mAdapter)) {
            return;
        }
        // Order: leave select mode, save the shorter list, then reload the grid.
        setSelectMode(-1, false, grid.mIsSecret);
        grid.saveList();
        grid.loadList(false);
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void stopAnimation() {
        if (gridFrame != null) {
            gridFrame.animate().cancel();
            // Scale is reset by hand because a cancelled animation stops wherever it was.
            gridFrame.setScaleX(1.0f);
            gridFrame.setScaleY(1.0f);
        }
        mAnimating = false;
    }

    /**
     * Shrinks the grid towards groupX/groupY (or grows it back when opening), then runs endRun.
     */
    public void animateGrid(boolean open, final Runnable endRun) {
        if (gridFrame == null) {
            return;
        }
        mAnimating = true;
        int[] loc = new int[2];
        // groupX and groupY are screen points; subtracting the frame's screen position makes them
        // frame-relative.
        gridFrame.getLocationOnScreen(loc);
        DialogTabUtil.animateScale(gridFrame, groupX - loc[0], groupY - loc[1], open, () -> mAnimating = false, endRun);
    }

    public void closeGroup() {
        TabGrid grid = getGrid();
        // Group state is cleared first, then the grid saves and loads its list again, replacing
        // the group rows shown.
        groupOpened = false;
        groupList = null;
        if (grid != null) {
            grid.saveList();
            grid.loadList(false);
        }
    }

    // the tab search over the grids (DialogTabFind): a picked row shows its tab
    public void openFind(WebViewActivity activity) {
        // Only one find view at a time, and only once the layout exists.
        if (mTabFind != null || mMainLayout == null) {
            return;
        }
        mTabFind = new DialogTabFind(activity, mContext, mMainLayout, true, false, new DialogTabFind.TabFindListener() {
            @Override
            public void onCloseFind() {
                closeFind();
            }

            @Override
            public void onItemClick(int position) {
                closeFind();
                // The picked row is shown in the activity's current mode, which need not be the
                // page on screen.
                selectTab(DialogTabMain.this, position, PrefSync.mSecretMode);
            }

            @Override
            public void onFindEnd() {
                closeFind();
            }
        });
        mTabFind.normalDialog = this;
    }

    public void closeFind() {
        if (mTabFind != null) {
            mTabFind.release();
            mTabFind = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps out one level at a time: find, then select mode, then an open group, and only
        // then the dialog itself.
        if (mTabFind != null) {
            closeFind();
            return;
        }
        TabGrid grid = getGrid();
        if (grid != null && grid.mAdapter != null && grid.mAdapter.isSelectMode) {
            setSelectMode(-1, false, grid.mIsSecret);
            return;
        }
        if (groupOpened) {
            closeGroup();
            return;
        }
        super.onBackPressed();
    }

    public static void selectTab(DialogTabMain dialog, int index, boolean isSecret) {
        TabGrid grid = isSecret ? dialog.mGridSecret : dialog.mGridNormal;
        TabGrid other = isSecret ? dialog.mGridNormal : dialog.mGridSecret;
        if (grid == null || grid.mAdapter == null || dialog.listener == null) {
            return;
        }
        // The other page goes first: its pending deletes are made final and its list saved, since
        // only one list goes out with the listener call.
        other.applyDelete();
        other.saveList();
        // This grid's deletes are made final but it is not saved here; its list goes to
        // onTabSelect together with hasSave instead.
        grid.applyDelete();
        boolean hasSave = grid.isChanged();
        ArrayList<WebTabAdapter.WebTabItem> list = grid.getList();
        // The handed list becomes this grid's saved baseline for later comparisons.
        grid.mAdapter.mSavedList = list;
        dialog.mHandled = true;
        dialog.listener.onTabSelect(hasSave, list, index, isSecret);
    }

    /**
     * Renames the group at position; its tabs keep the name.
     */
    public static void editGroup(final DialogTabMain dialog, int position) {
        final TabGrid grid = dialog.getGrid();
        // The callback marks the grid edited and saves it; it uses the grid taken before the
        // editor opened.
        DialogTabUtil.editGroup(dialog.mContext, grid == null ? null : grid.mAdapter, position, () -> {
            grid.mEdited = true;
            grid.saveList();
        });
    }

    public static void onViewClick(DialogTabMain dialog, View view) {
        TabGrid grid = dialog.getGrid();
        if (grid == null || grid.mAdapter == null || dialog.listener == null) {
            return;
        }
        grid.applyDelete();
        boolean hasSave = grid.isChanged();
        ArrayList<WebTabAdapter.WebTabItem> list = grid.getList();
        grid.mAdapter.mSavedList = list;
        dialog.mHandled = true;
        // The index is the list's size, one past the last tab.
        dialog.listener.onTabAdd(hasSave, list, list.size(), grid.mIsSecret);
    }

    public static void runPending(DialogTabMain dialog) {
        // Everything before mIsSecret is switched acts on the page being left, since getGrid still
        // returns it: the undo bar is hidden, an open group is closed and select mode is left.
        if (dialog.mSnackbar != null) {
            dialog.mSnackbar.hide(false);
            dialog.mSnackbar = null;
        }
        if (dialog.groupOpened) {
            dialog.closeGroup();
        }
        TabGrid grid = dialog.getGrid();
        if (grid != null && grid.mAdapter != null && grid.mAdapter.isSelectMode) {
            dialog.setSelectMode(-1, false, grid.mIsSecret);
        }
        // Page 1 is secret; any other page is normal.
        dialog.mIsSecret = dialog.mPendingPage == 1;
        dialog.updateCount();
        dialog.updateButtons();
    }

    /**
     * A deleted group always waits for undo, whatever PrefZone.mTabUndo says.
     */
    public static void onGroupDeleted(DialogTabMain dialog, WebTabAdapter.WebTabItem item) {
        TabGrid grid = dialog.getGrid();
        if (grid == null || item == null || item.groupList == null) {
            return;
        }
        // Kept in mSnackbar so a page change or dismiss hides it; its action goes to the grid that
        // is current now.
        MySnackbar snackbar = new MySnackbar(dialog.mActivity);
        dialog.mSnackbar = snackbar;
        snackbar.mShowType = 2;
        snackbar.show(dialog.mMainLayout, 0, R.string.undelete, 0, new DialogTabMain$TabGrid$13(grid));
    }

    @Override
    public void dismiss() {
        // mContext is set to null at the end, so a second dismiss returns here at once.
        if (mContext == null) {
            return;
        }
        if (mSnackbar != null) {
            mSnackbar.hide(false);
            mSnackbar = null;
        }
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
        closeFind();
        // Without a handoff through selectTab or onViewClick, both grids make their pending
        // deletes final and save changed lists.
        if (!mHandled) {
            for (TabGrid grid : new TabGrid[]{mGridNormal, mGridSecret}) {
                if (grid != null) {
                    grid.applyDelete();
                    grid.saveList();
                }
            }
        }
        mContext = null;
        listener = null;
        super.dismiss();
    }
}
