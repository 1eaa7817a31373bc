/*
 * Scrolls the list toward position sel when needed, then posts a MainListView2$42$1 to
 * recyclerView so the highlight change runs as a separate, later message. Nothing happens unless
 * layoutManager and recyclerView are both set.
 */
package com.mycompany.app.main;

class MainListView2$42 implements Runnable {
    public final MainListView2 this$0;
    public final boolean val$clear;
    public final int val$moveY;
    public final boolean val$scroll;
    public final int val$selected;
    public final int val$sel;

    public MainListView2$42(MainListView2 listView, int sel, int moveY, boolean clear, boolean scroll, int selected) {
        this.this$0 = listView;
        this.val$sel = sel;
        this.val$moveY = moveY;
        this.val$clear = clear;
        this.val$scroll = scroll;
        this.val$selected = selected;
    }

    @Override
    public void run() {
        if (this.this$0.layoutManager != null && this.this$0.recyclerView != null) {
            // scroll only when the target is near or beyond the visible range
            if (this.val$sel <= this.this$0.layoutManager.findFirstVisibleItemPosition() + 2 || this.val$sel >= this.this$0.layoutManager.findLastVisibleItemPosition()) {
                this.this$0.layoutManager.scrollToPositionWithOffset(this.val$sel, this.val$moveY);
            }

            this.this$0.recyclerView.post(new MainListView2$42$1(this));
        }
    }
}
