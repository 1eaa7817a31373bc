/*
 * Runnable that swaps the current grid's rows for the opened group's items while keeping the full
 * list as the adapter's source. It saves and restores the adapter's saved list so a later change
 * check still compares against the list as it was before the group opened.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebTabAdapter;

import java.util.ArrayList;

/**
 * Opens the group taken from the tapped row: the list shows its tabs until back is pressed.
 */
class DialogTabMini$39 implements Runnable {
    public final DialogTabMini mini;

    public DialogTabMini$39(DialogTabMini mini) {
        this.mini = mini;
    }

    @Override
    public void run() {
        DialogTabMini.TabGrid grid = this.mini.getGrid();
        if (grid == null || grid.adapter == null || this.mini.groupItems == null) {
            return;
        }
        ArrayList<WebTabAdapter.WebTabItem> rows = new ArrayList<>();
        // groupItems is a raw list, so each element is cast; a non-tab element would throw here.
        for (Object item : this.mini.groupItems) {
            rows.add((WebTabAdapter.WebTabItem) item);
        }
        this.mini.groupOpened = true;
        ArrayList<WebTabAdapter.WebTabItem> saved = grid.adapter.mSavedList;
        // mSrcList is passed back as the source, so the full tab list stays the one that is saved
        // while only the group's rows are shown.
        grid.adapter.setList(grid.adapter.mSrcList, rows, this.mini.groupTabId, this.mini.groupTabIndex, 0);
        grid.adapter.mSavedList = saved;
        this.mini.refreshCount();
    }
}
