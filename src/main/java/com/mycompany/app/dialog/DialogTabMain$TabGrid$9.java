/*
 * Reacts to scrolling of a tab grid page by showing or hiding the list divider from the scroll
 * offset and scheduling the page's scrollRunnable on gridFrame.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

class DialogTabMain$TabGrid$9 extends RecyclerView.OnScrollListener {
    public final DialogTabMain.TabGrid tabGrid;

    public DialogTabMain$TabGrid$9(DialogTabMain.TabGrid tabGrid) {
        this.tabGrid = tabGrid;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.tabGrid.mListView != null) {
            // Shows the divider while the list is scrolled away from the top and hides it once the
            // offset is back at 0.
            if (this.tabGrid.mListView.computeVerticalScrollOffset() > 0) {
                this.tabGrid.mListView.showDivider();
            } else {
                this.tabGrid.mListView.hideDivider();
            }
            // Runs only when the frame has a non-zero size and no run is pending. scrollPosted
            // blocks further posts until something clears it, so a burst of scroll events queues a
            // single run, and removeCallbacks drops any copy already queued.
            if (!(this.tabGrid.main.gridFrame == null || this.tabGrid.mListView == null || this.tabGrid.main.frameHeight == 0 || this.tabGrid.main.frameWidth == 0 || this.tabGrid.scrollPosted)) {
                this.tabGrid.scrollPosted = true;
                this.tabGrid.main.gridFrame.removeCallbacks(this.tabGrid.scrollRunnable);
                this.tabGrid.main.gridFrame.post(this.tabGrid.scrollRunnable);
            }
        }
    }
}
