/*
 * Moves the item at position val$viewMode, which MainListView2$46 passes as item.position, to the
 * top or bottom of the adapter's list. The order is saved only when moveItem reports a change, and
 * that result is posted with the target to rootLayout as a MainListView2$47$1.
 */
package com.mycompany.app.main;

import android.view.View;

import java.util.List;

class MainListView2$47 implements Runnable {
    public final MainListView2 this$0;
    public final boolean val$scroll;
    public final int val$viewMode;

    public MainListView2$47(MainListView2 listView, boolean scroll, int viewMode) {
        this.this$0 = listView;
        this.val$scroll = scroll;
        this.val$viewMode = viewMode;
    }

    @Override
    public void run() {
        if (this.this$0.adapter != null) {
            int target;
            if (this.val$scroll) {
                target = this.this$0.adapter.headCount;
            } else {
                List list = this.this$0.adapter.listItems;
                byte zero = 0;
                int size;
                if (list == null) {
                    size = zero;
                } else {
                    size = this.this$0.adapter.listItems.size();
                }

                // Example: 20 items with 2 footer rows give 20 - 2 - 1 = 17; a null list gives
                // -footCount - 1.
                target = size - this.this$0.adapter.footCount - 1;
            }

            boolean moved = this.this$0.adapter.moveItem(this.val$viewMode, target);
            if (moved) {
                this.this$0.adapter.saveOrder();
            }

            View view = this.this$0.rootLayout;
            if (view != null) {
                view.post(new MainListView2$47$1(this, moved, target));
            }
        }
    }
}
