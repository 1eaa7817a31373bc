package com.mycompany.app.dialog;

import androidx.recyclerview.widget.RecyclerView;

class DialogTabMain$TabGrid$9 extends RecyclerView.OnScrollListener {
    public final DialogTabMain.TabGrid tabGrid;

    public DialogTabMain$TabGrid$9(DialogTabMain.TabGrid tabGrid) {
        this.tabGrid = tabGrid;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.tabGrid.listView != null) {
            // Shows the divider while the list is scrolled away from the top and hides it once the
            // offset is back at 0.
            if (this.tabGrid.listView.computeVerticalScrollOffset() > 0) {
                this.tabGrid.listView.showDivider();
            } else {
                this.tabGrid.listView.hideDivider();
            }
            // Nothing is posted while scrollPosted is true or while the frame size is zero. Any
            // queued copy is removed first, so only one runs.
            if (!(this.tabGrid.this$0.gridFrame == null || this.tabGrid.listView == null || this.tabGrid.this$0.frameHeight == 0 || this.tabGrid.this$0.frameWidth == 0 || this.tabGrid.scrollPosted)) {
                this.tabGrid.scrollPosted = true;
                this.tabGrid.this$0.gridFrame.removeCallbacks(this.tabGrid.scrollRunnable);
                this.tabGrid.this$0.gridFrame.post(this.tabGrid.scrollRunnable);
            }
        }
    }
}
