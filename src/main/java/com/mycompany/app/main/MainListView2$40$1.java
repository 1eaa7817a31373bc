/*
 * Runs in the background when a drag ends. It saves the adapter's order only when the drop
 * position differs from the start position, then clears reorderPending. With no adapter,
 * reorderPending stays set.
 */
package com.mycompany.app.main;

class MainListView2$40$1 implements Runnable {
    public final MainListView2$40 owner;

    public MainListView2$40$1(MainListView2$40 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.view.adapter != null) {
            if (this.owner.view.dragOrigin != this.owner.view.dragTarget) {
                this.owner.view.adapter.saveOrder();
            }
            this.owner.view.reorderPending = false;
        }
    }
}
