/*
 * Reacts to each scroll of the list. It shows a divider once the content has moved from the top
 * and marks the list as no longer at the top. It queues scrollRunnable on the root layout for the
 * scroll bar, with isScrollPending keeping at most one run queued.
 */
package com.mycompany.app.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class MainListView2$9 extends RecyclerView.OnScrollListener {
    public final MainListView2 listView;

    public MainListView2$9(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        if (this.listView.recyclerView != null) {
            // With an offset of 0, meaning the content is at the top, the divider is hidden; any
            // positive offset shows it.
            if (this.listView.recyclerView.computeVerticalScrollOffset() > 0) {
                this.listView.recyclerView.showDivider();
            } else {
                this.listView.recyclerView.hideDivider();
            }
            // isAtTop is cleared on every scroll, even when the offset is 0.
            this.listView.isAtTop = false;
            View anchorView = this.listView.rootLayout;
            // While isScrollPending is set, further scroll events post nothing, so a burst of
            // scrolls leads to one run.
            if (anchorView != null && this.listView.scrollBar != null && !this.listView.isScrollPending) {
                this.listView.isScrollPending = true;
                // Removing earlier callbacks before posting keeps only one copy of the runnable in
                // the queue.
                anchorView.removeCallbacks(this.listView.scrollRunnable);
                this.listView.rootLayout.post(this.listView.scrollRunnable);
            }
        }
    }
}
