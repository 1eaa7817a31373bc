/*
 * Finishes a MainListView2$47 move. When the move succeeded, it rebinds the list, selects the
 * target position and scrolls to it, then hides the loading indicator. All of this is skipped when
 * the adapter is null.
 */
package com.mycompany.app.main;

class MainListView2$47$1 implements Runnable {
    public final MainListView2$47 this$1;
    public final boolean val$find;
    public final int val$sel;

    public MainListView2$47$1(MainListView2$47 task, boolean find, int sel) {
        this.this$1 = task;
        this.val$find = find;
        this.val$sel = sel;
    }

    @Override
    public void run() {
        if (this.this$1.this$0.adapter == null) {
            return;
        }

        if (this.val$find) {
            this.this$1.this$0.adapter.notifyDataSetChanged();
            // Checked again after notifyDataSetChanged(), which runs between the two checks.
            if (this.this$1.this$0.adapter != null) {
                int sel = this.val$sel;
                // If no child item exists at sel, the selection resets to -1; otherwise isUpdating
                // is set true for the selection and scroll and set false again right afterwards.
                if (this.this$1.this$0.adapter.getChildItem(sel) == null) {
                    this.this$1.this$0.selectedPosition = -1;
                    this.this$1.this$0.adapter.setSelected(-1);
                } else {
                    this.this$1.this$0.isUpdating = true;
                    this.this$1.this$0.selectedPosition = sel;
                    this.this$1.this$0.adapter.setSelected(sel);
                    this.this$1.this$0.scrollToItem(this.this$1.this$0.adapter.getItemView(sel), sel, true, false);
                    this.this$1.this$0.isUpdating = false;
                }
            }
        }

        this.this$1.this$0.showLoading(0L, false);
    }
}
