/*
 * Layout manager for a tab grid that turns the grid's one-shot needScroll flag into a single
 * onItemsChanged call on the adapter: true after items are added, false after items are removed.
 * Each completed layout clears the flag, so a request with no add or remove callback before the
 * next layout is dropped.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.view.MyManagerLinear;

class DialogTabMini$TabGrid$4 extends MyManagerLinear {

    public final DialogTabMini.TabGrid grid;

    /**
     * tabsTest goes straight to MyManagerLinear; it is 1 when the tab header is on.
     */
    public DialogTabMini$TabGrid$4(DialogTabMini.TabGrid gridParam, int tabsTest) {
        super(tabsTest);
        grid = gridParam;
    }

    @Override
    public final void onItemsAdded(RecyclerView view, int state, int start) {
        if (grid.needScroll) {
            grid.needScroll = false;
            if (grid.adapter != null) {
                grid.adapter.onItemsChanged(true);
            }
        }
    }

    @Override
    public final void onItemsRemoved(RecyclerView view, int start, int end) {
        if (grid.needScroll) {
            grid.needScroll = false;
            if (grid.adapter != null) {
                grid.adapter.onItemsChanged(false);
            }
        }
    }

    @Override
    public final void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        grid.needScroll = false;
    }
}
