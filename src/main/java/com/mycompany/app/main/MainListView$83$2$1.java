/*
 * Last step after the group's switches are updated; it ends the loading state in its own post.
 */
package com.mycompany.app.main;

class MainListView$83$2$1 implements Runnable {
    public final MainListView$83$2 this$1;

    public MainListView$83$2$1(MainListView$83$2 this_) {
        this.this$1 = this_;
    }

    @Override
    public final void run() {
        this.this$1.this$1.this$0.setLoading(false);
    }
}
