/*
 * Performs the highlight step for an outer MainListView2$42 task, reading clear, scroll and
 * selected through that task instead of holding its own fields.
 */
package com.mycompany.app.main;

class MainListView2$42$1 implements Runnable {
    public final MainListView2$42 this$1;

    public MainListView2$42$1(MainListView2$42 task) {
        this.this$1 = task;
    }

    @Override
    public void run() {
        if (this.this$1.val$clear) {
            if (this.this$1.this$0.adapter != null) {
                this.this$1.this$0.adapter.clearHighlight();
                return;
            }
        } else if (this.this$1.val$scroll && this.this$1.this$0.adapter != null) {
            this.this$1.this$0.adapter.setHighlight(this.this$1.val$selected);
        }

    }
}
