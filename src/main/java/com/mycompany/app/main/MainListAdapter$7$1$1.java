/*
 * Runnable posted to the download view after a download change. It redraws that child row through
 * the adapter's refreshChild, using the holder and item captured at click time.
 */
package com.mycompany.app.main;

class MainListAdapter$7$1$1 implements Runnable {
    public final MainListAdapter$7$1 parent;

    public MainListAdapter$7$1$1(MainListAdapter$7$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.parent.adapter.refreshChild(this.parent.parent.holder, this.parent.parent.item);
    }
}
