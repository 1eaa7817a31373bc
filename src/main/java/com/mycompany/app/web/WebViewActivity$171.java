/*
 * Turns drag events from the tab bar into tab changes: a drop reorders the activity's tab list and
 * hands the result to the adapter's listener, a release closes the chip's tabs, and each hover
 * position is kept in dragEnd. Drops are refused while a tab switch runs.
 */
package com.mycompany.app.web;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.mycompany.app.quick.TabDragHelper;

import java.util.ArrayList;

/**
 * A chip of the tab bar dragged after a long press: dropped at another place its tabs move there, swiped away
 * they close; $171$1 brings the bar back to the current tab once the drag ends.
 */
class WebViewActivity$171 implements TabDragHelper.TabDragListener {
    public final WebViewActivity activity;

    public WebViewActivity$171(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDragStateChanged(int state) {
        // Only the end of a drag schedules the bar refresh, and tabBarPending is set before it is
        // posted.
        if (state == ItemTouchHelper.ACTION_STATE_IDLE && activity.mainLayout != null) {
            activity.tabBarPending = true;
            activity.mainLayout.post(new WebViewActivity$171$1(this));
        }
    }

    @Override
    public final boolean canDrop(int fromPos, int toPos) {
        return activity.tabBarAdapter != null && !activity.tabSwitching;
    }

    @Override
    public final void onDragDrop(int fromPos, int toPos) {
        WebTabBarAdapter adapter = activity.tabBarAdapter;
        // Positions are chip indexes checked against the adapter's count; mRowStarts and
        // mRowCounts give each chip's first tab and its tab count.
        if (adapter == null || activity.tabList == null || fromPos < 0 || toPos < 0
                || fromPos >= adapter.getItemCount() || toPos >= adapter.getItemCount()) {
            return;
        }
        activity.dragEnd = toPos;
        // Works on a copy, so the activity sees the new order only through onTabListUpdated.
        // Example: chips A B | C | D E, chip 0 dropped on 2: A and B are removed, D sits at 1,
        // plus 1, plus 2 - 1, so they go in at 3, giving C D E A B.
        ArrayList<WebTabAdapter.WebTabItem> list = new ArrayList<>(activity.tabList);
        int start = adapter.mRowStarts.get(fromPos);
        ArrayList<WebTabAdapter.WebTabItem> moved = new ArrayList<>(list.subList(start, start + adapter.mRowCounts.get(fromPos)));
        WebTabAdapter.WebTabItem current = activity.getTabItem(activity.tabIndex);
        WebTabAdapter.WebTabItem target = list.get(adapter.mRowStarts.get(toPos));
        list.removeAll(moved);
        int at = list.indexOf(target) + (toPos > fromPos ? 1 : 0);
        if (toPos > fromPos) {
            at += adapter.mRowCounts.get(toPos) - 1;
        }
        // The insert index is clamped to the list's bounds.
        list.addAll(Math.max(0, Math.min(at, list.size())), moved);
        // The current tab's index in the new order keeps the same tab current.
        adapter.mListener.onTabListUpdated(list.indexOf(current), list);
    }

    @Override
    public final void onDragRelease(int position) {
        WebTabBarAdapter adapter = activity.tabBarAdapter;
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            // Closes starting from the released chip's first tab.
            activity.closeTabs(0, adapter.mRowStarts.get(position), 2);
        }
    }

    @Override
    public final void onDragPositionChanged(int position) {
        activity.dragEnd = position;
    }
}
