/*
 * Posted when a group toggle changed no item; it only ends the loading state.
 */
package com.mycompany.app.main;

class MainListView$83$1 implements Runnable {
    public final MainListView$83 this$1;

    public MainListView$83$1(MainListView$83 this_) {
        this.this$1 = this_;
    }

    @Override
    public final void run() {
        this.this$1.this$0.setLoading(false);
    }
}
