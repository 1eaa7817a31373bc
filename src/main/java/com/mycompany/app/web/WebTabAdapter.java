/*
 * Keeps the grid's rows (mItemList, each row one tab or a group of tabs) in step with the flat tab
 * list mSrcList, and builds and binds the row views in code. Selection, removal with undo, closing
 * and drag moves change the rows first and then carry the change over to mSrcList by matching tab
 * ids. After that, renumber recomputes each row's position, each tab's running index, and the
 * current tab's slot and row. removeItem or closeTab must come before updateList, applyDelete or
 * undoDelete, which act on the pending mDelRow and mDelTabs. Rows changed by closeTab only show
 * after refreshList.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of a tab grid: position 0 is the count header (type 1), the others are tabs or groups of
 * tabs (groupList). mSrcList holds the tabs themselves in their order.
 */
public class WebTabAdapter extends RecyclerView.Adapter<WebTabAdapter.WebTabHolder> {
    public interface WebTabListener {
        void onItemTouch();

        void onItemMenu(View view, int position);

        void onItemClick(WebTabHolder holder, int position);

        void onItemClose(int position);

        void onItemLongClick(WebTabHolder holder, int position);
    }

    /**
     * Serves both as a tab and as a grid row; a row with a non-null groupList stands for a group,
     * and toggleSelect, removal, moves, renumbering and binding act only on rows of type 0.
     */
    public static class WebTabItem {
        // the tab's saved page state while held in memory (else DbTabState by id; CheckPageLoader)
        public android.os.Bundle tabData;
        // the tab's own frame and page view while it is held in memory; its last use, its parent tab's time
        // (-1 none) and when and how often its state was saved
        public WebNestFrame frame;
        public long tabTime, parentTime, stateTime;
        public int stateCount;
        public boolean isNew, isMarked;
        public boolean deskMode;
        public int type;
        public long id;
        public String url;
        public String title;
        public String icon;
        public String thumb;
        public int state;
        public int groupId;
        public String groupName;
        public int groupColor;
        /**
         * index is the tab's running number across the rows as set by renumber, or, while a
         * deleted tab awaits undo, its old slot in mSrcList; position is the row's place in the
         * grid.
         */
        public int index;
        public int position;
        /**
         * Non-null only on group rows; its children are matched to mSrcList tabs by id, not by
         * identity.
         */
        public ArrayList<WebTabItem> groupList;
        public boolean isChecked;
    }

    public static class WebTabHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public TextView titleView;
        public TextView closeView;

        public WebTabHolder(View view) {
            super(view);
        }
    }

    public Context mContext;
    public MyRecyclerView mListView;
    public View mOtherView;
    public boolean mIsSecret;
    public RecyclerView.LayoutManager mManager;
    public WebTabListener mTabListener;
    public ArrayList<WebTabItem> mSrcList;
    public ArrayList<WebTabItem> mItemList;
    public ArrayList<WebTabItem> mSavedList;
    /**
     * mCurId names the current tab; mCurIndex is its slot in mSrcList and mCurPos the row that
     * shows it, both recomputed by renumber.
     */
    public long mCurId;
    public int mCurIndex;
    public int mCurPos;
    public int mColumnCount;
    public int mItemSize;
    public int mRowHeight;
    public int mHeadHeight;
    public boolean isSelectMode;
    /**
     * Pending delete for undoDelete: the removed row, the grid position it had, and its tabs in
     * ascending order of their old mSrcList slots, each holding that slot in index.
     */
    public WebTabItem mDelRow;
    public int mDelRowPos;
    public ArrayList<WebTabItem> mDelTabs;

    public WebTabAdapter(Context context, MyRecyclerView listView, boolean other, ArrayList<WebTabItem> srcList,
                         ArrayList<WebTabItem> itemList, long curId, int curIndex, int curPos, int columnCount,
                         int itemSize, boolean isSecret, RecyclerView.LayoutManager manager) {
        mContext = context;
        mListView = listView;
        mIsSecret = isSecret;
        mManager = manager;
        mColumnCount = columnCount;
        mItemSize = itemSize;
        setList(srcList, itemList, curId, curIndex, curPos);
    }

    public void setList(ArrayList<WebTabItem> srcList, ArrayList<WebTabItem> itemList, long curId, int curIndex,
                        int curPos) {
        // mSrcList is a copy, so its removals and reorders never reach the caller's list, while
        // mItemList is the caller's list itself and every remove or move here changes it too.
        mSrcList = srcList != null ? new ArrayList<>(srcList) : new ArrayList<>();
        mSavedList = new ArrayList<>(mSrcList);
        mItemList = itemList != null ? itemList : new ArrayList<>();
        mCurId = curId;
        mCurIndex = curIndex;
        mCurPos = curPos;
        notifyDataSetChanged();
    }

    public void setViewSize(int height, int columnCount, int itemSize, boolean header) {
        mColumnCount = columnCount;
        mItemSize = itemSize;
        // Rows are a third taller than wide: itemSize 150 gives mRowHeight 200, and integer
        // division drops any remainder.
        mRowHeight = itemSize * 4 / 3;
        // The header row is MainApp.barHeight tall, or zero height when there is no header.
        mHeadHeight = header ? MainApp.barHeight : 0;
    }

    public int getRowHeight(int viewType) {
        // Tab and group rows (type 0) use the thumbnail row height, any other type the app's
        // standard row height.
        return viewType == 0 ? mRowHeight : MainApp.rowHeight;
    }

    public WebTabItem getItem(int position) {
        if (mItemList == null || position < 0 || position >= mItemList.size()) {
            return null;
        }
        return mItemList.get(position);
    }

    public int getTabCount() {
        return mSrcList == null ? 0 : mSrcList.size();
    }

    /**
     * Counts checked tabs in mSrcList, not rows, so one fully checked group of three counts 3.
     */
    public synchronized int getSelectCount() {
        int count = 0;
        for (WebTabItem item : mSrcList) {
            if (item.isChecked) {
                count++;
            }
        }
        return count;
    }

    public boolean isAllSelected() {
        // An empty tab list counts as not all selected.
        return getTabCount() > 0 && getSelectCount() == getTabCount();
    }

    /**
     * A tap on a group row selects or clears all its tabs together.
     */
    public void toggleSelect(int position) {
        WebTabItem row = getItem(position);
        // The header and any other non-tab row cannot be selected.
        if (row == null || row.type != 0) {
            return;
        }
        // The new state is the opposite of the row's combined state: a group with 2 of 3 tabs
        // checked is unchecked, so the tap checks all 3, and a second tap clears all 3.
        boolean check = !isRowChecked(row);
        if (row.groupList != null) {
            for (WebTabItem child : row.groupList) {
                setChecked(child, check);
            }
        } else {
            setChecked(row, check);
        }
        notifyItemChanged(position);
    }

    /**
     * Sets the flag on tabs, on every row including the header, and on group children, so
     * whichever object a row or the tab list holds for a tab carries it.
     */
    public synchronized void setSelectAll(boolean check) {
        for (WebTabItem item : mSrcList) {
            item.isChecked = check;
        }
        for (WebTabItem row : mItemList) {
            row.isChecked = check;
            if (row.groupList != null) {
                for (WebTabItem child : row.groupList) {
                    child.isChecked = check;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A plain tab row is checked by its own flag; a group row only when every child is checked, so
     * an empty group counts as checked.
     */
    private boolean isRowChecked(WebTabItem row) {
        if (row.groupList == null) {
            return row.isChecked;
        }
        for (WebTabItem child : row.groupList) {
            if (!child.isChecked) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the flag on the given object and on each mSrcList tab with the same id, which is what
     * getSelectCount reads.
     */
    private synchronized void setChecked(WebTabItem item, boolean check) {
        item.isChecked = check;
        for (WebTabItem tab : mSrcList) {
            if (tab.id == item.id) {
                tab.isChecked = check;
            }
        }
    }

    /**
     * Takes the row out of the grid and its tabs out of the tab list, keeping both for undo.
     */
    public synchronized boolean removeItem(int position, boolean undo) {
        // Only tab and group rows are removed; on false the grid and tab list are untouched.
        if (!takeItem(mItemList, position)) {
            return false;
        }
        notifyItemRemoved(position);
        return true;
    }

    /**
     * Reads the row through getItem, which looks in mItemList, so rows must hold the same rows at
     * the same positions; closeTab's fresh copy meets this.
     */
    private boolean takeItem(ArrayList<WebTabItem> rows, int position) {
        WebTabItem row = getItem(position);
        if (row == null || row.type != 0) {
            return false;
        }
        rows.remove(position);
        // Overwrites any earlier pending delete, which then can no longer be undone.
        mDelRow = row;
        mDelRowPos = position;
        mDelTabs = new ArrayList<>();
        // A single tab row is wrapped in a new one-item list; a group's own groupList is only
        // read.
        ArrayList<WebTabItem> tabs = row.groupList != null ? row.groupList : new ArrayList<>();
        if (row.groupList == null) {
            tabs.add(row);
        }
        // Walks mSrcList from the end so removing slot i leaves the slots still to visit in place,
        // and each removed tab goes to the front of mDelTabs with its old slot. Example: tabs
        // A,B,C,D and a group of B and D remove D (slot 3), then B (slot 1), giving mDelTabs B,D.
        for (int i = mSrcList.size() - 1; i >= 0; i--) {
            for (WebTabItem tab : tabs) {
                if (mSrcList.get(i).id == tab.id) {
                    WebTabItem removed = mSrcList.remove(i);
                    removed.index = i;
                    mDelTabs.add(0, removed);
                    break;
                }
            }
        }
        return true;
    }

    /**
     * After a remove: renumbers the rows and picks the current tab again. Without undo the removal
     * is final at once.
     */
    public synchronized void updateList(boolean undo, boolean notify) {
        if (!undo) {
            mDelRow = null;
            mDelTabs = null;
        }
        // If the removed row held the current tab, renumber picks a new one, using the old
        // mCurIndex as the neighbouring slot.
        renumber(mItemList);
    }

    /**
     * Returns the pending tabs (null if none) and clears the pending delete, so a later undoDelete
     * returns false.
     */
    public synchronized ArrayList<WebTabItem> applyDelete() {
        ArrayList<WebTabItem> tabs = mDelTabs;
        mDelRow = null;
        mDelTabs = null;
        return tabs;
    }

    public synchronized boolean undoDelete() {
        if (mDelRow == null || mDelTabs == null) {
            return false;
        }
        // Reinserting in ascending old-slot order rebuilds each prefix as it was: with A,C left, B
        // goes back to slot 1, then D to slot 3, giving A,B,C,D; Math.min appends instead when the
        // list has since shrunk below a slot.
        for (WebTabItem tab : mDelTabs) {
            mSrcList.add(Math.min(tab.index, mSrcList.size()), tab);
        }
        // The row returns to its old grid position, or to the end if the grid now has fewer rows.
        mItemList.add(Math.min(mDelRowPos, mItemList.size()), mDelRow);
        mDelRow = null;
        mDelTabs = null;
        renumber(mItemList);
        notifyDataSetChanged();
        return true;
    }

    /**
     * Closes the row at position with no undo; refreshList shows it.
     */
    // a tab closed by the tab dialogs' background step ($TabGrid$14 of DialogTabMain, $TabGrid$13 of DialogTabMini):
    // the rows change in a copy that refreshList, posted on the main thread, puts in place with its notify, so a
    // layout in between still sees the rows it was told of; the tab list changes under the adapter's lock, which
    // the other steps that read or change it take too
    public ArrayList<WebTabItem> mNextList;

    public synchronized void closeTab(int position) {
        // Works on a copy, so mItemList, which the grid still shows, stays as it is until
        // refreshList swaps mNextList in, while mSrcList loses the tabs at once.
        ArrayList<WebTabItem> rows = new ArrayList<>(mItemList);
        if (takeItem(rows, position)) {
            // Clearing the pending delete makes the close final; any earlier pending delete is
            // gone too, since takeItem replaced it.
            mDelRow = null;
            mDelTabs = null;
            renumber(rows);
            mNextList = rows;
        }
    }

    public boolean moveItem(int fromPos, int toPos) {
        WebTabItem from = getItem(fromPos);
        WebTabItem to = getItem(toPos);
        // Only tab and group rows move; the header and other rows stay.
        if (from == null || to == null || from.type != 0 || to.type != 0) {
            return false;
        }
        // Only the rows change while dragging; mSrcList is reordered once, in endMove.
        mItemList.remove(fromPos);
        mItemList.add(toPos, from);
        notifyItemMoved(fromPos, toPos);
        return true;
    }

    /**
     * A drag ended: the tabs shown take the order of the rows, in the places they held in the tab
     * list (the rows may be one open group).
     */
    public synchronized void endMove(MyRecyclerView listView, int fromPos, int toPos) {
        // Flattens the rows into the tab order shown, with group children in their group's order.
        ArrayList<WebTabItem> order = new ArrayList<>();
        for (WebTabItem row : mItemList) {
            if (row.type != 0) {
                continue;
            }
            if (row.groupList != null) {
                order.addAll(row.groupList);
            } else {
                order.add(row);
            }
        }
        // For each shown tab, its current slot in mSrcList; a tab with no slot is left out of both
        // lists.
        ArrayList<Integer> slots = new ArrayList<>();
        ArrayList<WebTabItem> tabs = new ArrayList<>();
        for (WebTabItem item : order) {
            for (int i = 0; i < mSrcList.size(); i++) {
                if (mSrcList.get(i).id == item.id) {
                    slots.add(i);
                    tabs.add(mSrcList.get(i));
                    break;
                }
            }
        }
        // The shown tabs fill their own sorted slots in row order, so tabs not shown keep theirs.
        // Example: tabs A,X,B,C with rows C,A,B give slots 3,0,2, sorted 0,2,3, and the list
        // becomes C,X,A,B.
        java.util.Collections.sort(slots);
        for (int i = 0; i < slots.size(); i++) {
            mSrcList.set(slots.get(i), tabs.get(i));
        }
        // Running indexes, mCurIndex and mCurPos then follow the new order.
        renumber(mItemList);
    }

    public void refreshList(boolean all) {
        // Puts in place the rows that closeTab prepared, if any, just before the full refresh, so
        // the grid learns of the change at the moment it takes effect.
        if (mNextList != null) {
            mItemList = mNextList;
            mNextList = null;
        }
        notifyDataSetChanged();
    }

    public void onItemsChanged(boolean added) {
        // Row 0 is never scrolled to, nor any position past the last row.
        if (mListView != null && mCurPos > 0 && mCurPos < getItemCount()) {
            mListView.scrollToPosition(mCurPos);
        }
    }

    private void renumber(ArrayList<WebTabItem> rows) {
        int curIndex = -1;
        // Finds the current tab's slot by id; with duplicate ids the last match wins.
        for (int i = 0; i < mSrcList.size(); i++) {
            if (mSrcList.get(i).id == mCurId) {
                curIndex = i;
            }
        }
        if (curIndex == -1) {
            // The current tab is gone: its neighbour takes over.
            curIndex = Math.max(0, Math.min(mCurIndex, mSrcList.size() - 1));
            // Old slot 5 with 3 tabs left clamps to slot 2; with none left, the slot is 0 and
            // mCurId becomes 0.
            mCurId = mSrcList.isEmpty() ? 0 : mSrcList.get(curIndex).id;
        }
        mCurIndex = curIndex;
        int index = 0;
        // Numbers tabs in row order, a group's children one after another. Example: rows header,
        // tab A, group of B and C, tab D give A index 0, B 1, C 2, D 3, and the rows positions 1,
        // 2 and 3. mCurPos keeps its old value if no row holds the current tab.
        for (int pos = 0; pos < rows.size(); pos++) {
            WebTabItem row = rows.get(pos);
            if (row.type != 0) {
                continue;
            }
            row.position = pos;
            if (row.groupList != null) {
                for (WebTabItem child : row.groupList) {
                    child.index = index++;
                    if (child.id == mCurId) {
                        mCurPos = pos;
                    }
                }
            } else {
                row.index = index++;
                if (row.id == mCurId) {
                    mCurPos = pos;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        WebTabItem item = getItem(position);
        // A position out of range reads as a tab row type.
        return item == null ? 0 : item.type;
    }

    @Override
    public WebTabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Type 1 is an empty full-width spacer of header height.
        if (viewType == 1) {
            View view = new View(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, mHeadHeight));
            return new WebTabHolder(view);
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A horizontal list lays the tabs side by side, mItemSize wide.
        boolean horizontal = mManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) mManager).getOrientation() == RecyclerView.HORIZONTAL;
        // -1 and -2 are the layout's match-parent and wrap-content values; outside a horizontal
        // list the row fills the cell's width, and a horizontal list wraps when mItemSize is 0.
        // GridLayoutManager is a LinearLayoutManager too, so a horizontal grid counts as
        // horizontal.
        int width = !horizontal ? -1 : mItemSize > 0 ? mItemSize : -2;
        // Height is mRowHeight, or wrap content until setViewSize makes it above 0.
        layout.setLayoutParams(new RecyclerView.LayoutParams(width, mRowHeight > 0 ? mRowHeight : -2));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        WebTabHolder holder = new WebTabHolder(layout);
        holder.titleView = new TextView(context);
        holder.titleView.setSingleLine(true);
        holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
        bar.addView(holder.titleView, new LinearLayout.LayoutParams(0, -2, 1));
        holder.closeView = new TextView(context);
        holder.closeView.setText("\u00d7");
        holder.closeView.setGravity(Gravity.CENTER);
        bar.addView(holder.closeView, new LinearLayout.LayoutParams(MainApp.barHeight / 2, -2));
        layout.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        holder.thumbView = new ImageView(context);
        holder.thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Zero height with weight 1 lets the thumbnail take whatever height the title bar leaves.
        layout.addView(holder.thumbView, new LinearLayout.LayoutParams(-1, 0, 1));
        return holder;
    }

    @Override
    public void onBindViewHolder(final WebTabHolder holder, int position) {
        final WebTabItem item = getItem(position);
        // The header and other rows keep their blank view.
        if (item == null || item.type != 0) {
            return;
        }
        boolean group = item.groupList != null;
        // A group row draws from its first child, or from itself when the group is empty.
        WebTabItem first = group && !item.groupList.isEmpty() ? item.groupList.get(0) : item;
        String title = group ? item.groupName : item.title;
        if (TextUtils.isEmpty(title)) {
            title = group ? first.groupName : item.url;
        }
        if (group) {
            // A group shows its size: a group named Work with 3 tabs reads Work (3), and a null
            // name gives just (3).
            title = (title == null ? "" : title + " ") + "(" + item.groupList.size() + ")";
        }
        holder.titleView.setText(title);
        // A group is marked current when its first child, or any child, is the current tab.
        holder.itemView.setActivated(group ? first.id == mCurId || isCurrentGroup(item) : item.id == mCurId);
        holder.itemView.setSelected(isSelectMode && isRowChecked(item));
        Bitmap thumb = null;
        // Only the image loader's memory cache is read; on a miss the null bitmap clears any
        // thumbnail a recycled holder kept from its last row.
        if (first.thumb != null && ImageLoader.getInstance().isInited()) {
            thumb = ImageLoader.getInstance().getMemoryCache().get(first.thumb);
        }
        holder.thumbView.setImageBitmap(thumb);
        holder.closeView.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
        // Listeners are set anew on every bind and ask for the holder's position at tap time, so
        // moves since binding are reflected; that position is -1 (NO_POSITION) while the row is
        // being removed.
        holder.itemView.setOnClickListener(v -> {
            if (mTabListener != null) {
                mTabListener.onItemClick(holder, holder.getBindingAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mTabListener != null) {
                mTabListener.onItemLongClick(holder, holder.getBindingAdapterPosition());
            }
            return true;
        });
        holder.itemView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mTabListener != null) {
                mTabListener.onItemTouch();
            }
            // Returning false leaves the tap to the click and long-click handling.
            return false;
        });
        // A group row's button opens its menu, a tab's button closes the tab.
        holder.closeView.setOnClickListener(v -> {
            if (mTabListener == null) {
                return;
            }
            // The choice uses the row as bound, not as it is at tap time.
            if (item.groupList != null) {
                mTabListener.onItemMenu(v, holder.getBindingAdapterPosition());
            } else {
                mTabListener.onItemClose(holder.getBindingAdapterPosition());
            }
        });
    }

    /**
     * Linear scan of the group's children for the current tab id.
     */
    private boolean isCurrentGroup(WebTabItem row) {
        for (WebTabItem child : row.groupList) {
            if (child.id == mCurId) {
                return true;
            }
        }
        return false;
    }
}
