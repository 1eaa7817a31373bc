/*
 * Finishes the user filter shortcut on the UI thread: it ends loading, tries a web shortcut from
 * the joined paths and stored title, refreshes on success, then clears both fields.
 */
package com.mycompany.app.main;

class MainListView$82$1 implements Runnable {
    public final MainListView$82 this$0;

    public MainListView$82$1(MainListView$82 main_list_view_82) {
        this.this$0 = main_list_view_82;
    }

    @Override
    public final void run() {
        this.this$0.this$0.setLoading(false);
        if (MainUtil.createWebShortcut(this.this$0.this$0.activity, this.this$0.this$0.userFilterPath, this.this$0.this$0.userFilterTitle)) {
            this.this$0.this$0.refreshAfterAction();
        }
        this.this$0.this$0.userFilterPath = null;
        this.this$0.this$0.userFilterTitle = null;
    }
}
