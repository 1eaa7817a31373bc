/*
 * Refreshes the list view's scroll bar, if it has one, through the owning MainListView2$38's view.
 */
package com.mycompany.app.main;

class MainListView2$38$1 implements Runnable {
    public final MainListView2$38 owner;

    public MainListView2$38$1(MainListView2$38 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.view.scrollBar != null) {
            this.owner.view.scrollBar.refresh();
        }
    }
}
