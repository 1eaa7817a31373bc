/*
 * Turns a flat tab list into chips for a horizontal tab bar: updateTabs scans the list once and
 * records each chip as a start index in mRowStarts and a tab count in mRowCounts, two parallel
 * lists. Binding, the current-chip mark, getPosition and animateTo all read those lists. Taps
 * report the chip's starting tab index, and for groups its count, to TabBarListener, which decides
 * what follows. updateTabs has to run again whenever the tab list changes, since the chips hold
 * indexes into it.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;

import java.util.ArrayList;

/**
 * The tab bar above the page: one chip a tab, one chip for each run of tabs of a group.
 */
public class WebTabBarAdapter extends RecyclerView.Adapter<WebTabBarAdapter.WebTabBarHolder> {
    public interface TabBarListener {
        void onTabBarClick(int index, View view, boolean menu);

        void onTabBarRefresh();

        void onTabListUpdated(int index, ArrayList list);

        void onTabBarLongPress(WebTabBarHolder holder, View view, int index, int position, boolean group);

        void onTabBarExpand(int position, int index, int count, boolean group);
    }

    public static class WebTabBarHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView menuView;

        public WebTabBarHolder(View view) {
            super(view);
        }
    }

    public Context mContext;
    public RecyclerView mListView;
    public TabBarListener mListener;
    /**
     * Held by reference, not copied, so the row lists go stale if it changes without a new
     * updateTabs.
     */
    public ArrayList<WebTabAdapter.WebTabItem> mTabList;
    public int mTabIndex;
    /** Each row: the tab index it starts at; mRowCounts: how many tabs it holds. */
    public ArrayList<Integer> mRowStarts = new ArrayList<>();
    public ArrayList<Integer> mRowCounts = new ArrayList<>();

    public WebTabBarAdapter(Context context, RecyclerView listView, TabBarListener listener) {
        mContext = context;
        mListView = listView;
        mListener = listener;
    }

    /**
     * Colours from 0 up to, but not including, the last icon's index pick their own icon; any
     * other value falls back to the first icon at night and the last one by day, so with 5 icons
     * colour 4 or -1 falls back.
     */
    public static int getGroupIcon(int color, boolean nightMode) {
        int last = MainConst.folderIconIds.length - 1;
        if (color >= 0 && color < last) {
            return MainConst.folderIconIds[color];
        }
        return nightMode ? MainConst.folderIconIds[0] : MainConst.folderIconIds[last];
    }

    public void updateTabs(int tabIndex, ArrayList<WebTabAdapter.WebTabItem> tabList) {
        mTabIndex = tabIndex;
        mTabList = tabList;
        mRowStarts.clear();
        mRowCounts.clear();
        int size = tabList == null ? 0 : tabList.size();
        for (int i = 0; i < size; i++) {
            WebTabAdapter.WebTabItem item = tabList.get(i);
            // last is the newest row; a tab joins it only when its non-zero groupId equals that
            // row's first tab's. Example: groupIds 0,3,3,0,3 give starts 0,1,3,4 and counts
            // 1,2,1,1, the final 3 starting a new row because a 0 came between.
            int last = mRowStarts.size() - 1;
            if (item != null && item.groupId != 0 && last >= 0) {
                WebTabAdapter.WebTabItem prev = tabList.get(mRowStarts.get(last));
                if (prev != null && prev.groupId == item.groupId) {
                    mRowCounts.set(last, mRowCounts.get(last) + 1);
                    continue;
                }
            }
            mRowStarts.add(i);
            mRowCounts.add(1);
        }
        // The number of rows may change entirely, so every chip rebinds.
        notifyDataSetChanged();
    }

    public WebTabAdapter.WebTabItem getTabItem(int index) {
        if (mTabList == null || index < 0 || index >= mTabList.size()) {
            return null;
        }
        return mTabList.get(index);
    }

    /**
     * The row that holds the tab at index, or -1.
     */
    public int getPosition(int index) {
        // Linear search over the rows: with starts 0,1,3,4 and counts 1,2,1,1, index 2 falls in
        // row 1.
        for (int pos = 0; pos < mRowStarts.size(); pos++) {
            int start = mRowStarts.get(pos);
            if (index >= start && index < start + mRowCounts.get(pos)) {
                return pos;
            }
        }
        return -1;
    }

    public void refreshItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Brings the current tab into view.
     */
    public void animateTo(boolean smooth) {
        // Nothing scrolls when the current index lies in no row, as with an empty bar.
        int pos = getPosition(mTabIndex);
        if (mListView == null || pos < 0) {
            return;
        }
        if (smooth) {
            mListView.smoothScrollToPosition(pos);
        } else {
            mListView.scrollToPosition(pos);
        }
    }

    @Override
    public int getItemCount() {
        // One chip per row built by updateTabs, so zero before the first call.
        return mRowStarts.size();
    }

    @Override
    public WebTabBarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Every chip is three bar heights wide and as tall as the bar.
        layout.setLayoutParams(new RecyclerView.LayoutParams(MainApp.barHeight * 3, -1));
        WebTabBarHolder holder = new WebTabBarHolder(layout);
        holder.iconView = new ImageView(context);
        layout.addView(holder.iconView, new LinearLayout.LayoutParams(MainApp.barHeight / 2, MainApp.barHeight / 2));
        holder.titleView = new TextView(context);
        holder.titleView.setSingleLine(true);
        holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(holder.titleView, new LinearLayout.LayoutParams(0, -2, 1));
        holder.menuView = new TextView(context);
        holder.menuView.setGravity(Gravity.CENTER);
        holder.menuView.setText("\u22ee");
        layout.addView(holder.menuView, new LinearLayout.LayoutParams(MainApp.barHeight / 2, -1));
        return holder;
    }

    @Override
    public void onBindViewHolder(final WebTabBarHolder holder, int position) {
        final int start = mRowStarts.get(position);
        final int count = mRowCounts.get(position);
        // A run of one grouped tab shows as a plain tab chip, since only a count above 1 makes a
        // group chip.
        final boolean group = count > 1;
        WebTabAdapter.WebTabItem item = mTabList.get(start);
        if (group) {
            // An unnamed group shows the group_title string; either name is followed by the run
            // size, as in (3).
            holder.titleView.setText((TextUtils.isEmpty(item.groupName) ? mContext.getString(com.mycompany.app.soulbrowser.R.string.group_title)
                    : item.groupName) + " (" + count + ")");
            holder.iconView.setImageResource(getGroupIcon(item.groupColor, MainApp.nightMode));
        } else {
            holder.titleView.setText(TextUtils.isEmpty(item.title) ? item.url : item.title);
            // Clears any group icon a recycled holder kept.
            holder.iconView.setImageDrawable(null);
        }
        // The chip holding the current tab index is marked, whether it is that tab itself or the
        // group run containing it.
        holder.itemView.setSelected(mTabIndex >= start && mTabIndex < start + count);
        // the theme's text colour, as the address has it
        int textColor = MainApp.nightMode ? -328966 : -16777216;
        holder.titleView.setTextColor(textColor);
        holder.menuView.setTextColor(textColor);
        // start and count are those of this bind; updateTabs rebinds every chip, so they match the
        // rows while the tab list is unchanged.
        holder.itemView.setOnClickListener(v -> {
            if (mListener == null) {
                return;
            }
            // A group chip asks to expand its run, a tab chip asks to show its tab; the menu
            // button reports the run's first tab with menu set, on group chips too.
            if (group) {
                mListener.onTabBarExpand(holder.getBindingAdapterPosition(), start, count, true);
            } else {
                mListener.onTabBarClick(start, v, false);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onTabBarLongPress(holder, v, start, holder.getBindingAdapterPosition(), group);
            }
            return true;
        });
        holder.menuView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTabBarClick(start, v, true);
            }
        });
    }
}
