/*
 * Applies or clears the adapter's highlight when run, using the clear, scroll and selected values
 * fixed at construction; nothing happens when the adapter is null.
 */
package com.mycompany.app.main;

class MainListView2$41 implements Runnable {
    public final MainListView2 this$0;
    public final boolean val$clear;
    public final boolean val$scroll;
    public final int val$selected;

    public MainListView2$41(MainListView2 listView, boolean clear, boolean scroll, int selected) {
        this.this$0 = listView;
        this.val$clear = clear;
        this.val$scroll = scroll;
        this.val$selected = selected;
    }

    @Override
    public void run() {
        // Clear takes precedence, so scroll and selected are ignored whenever it is set, even if
        // the adapter is missing.
        if (this.val$clear) {
            if (this.this$0.adapter != null) {
                this.this$0.adapter.clearHighlight();
                return;
            }
        } else if (this.val$scroll && this.this$0.adapter != null) {
            this.this$0.adapter.setHighlight(this.val$selected);
        }

    }
}
