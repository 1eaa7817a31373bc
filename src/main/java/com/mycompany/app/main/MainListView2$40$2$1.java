/*
 * Posted after a drop has been saved; reloads the list items with loadItems(-1, false, true).
 */
package com.mycompany.app.main;

class MainListView2$40$2$1 implements Runnable {
    public final MainListView2$40$2 owner;

    public MainListView2$40$2$1(MainListView2$40$2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.view.loadItems(-1, false, true);
    }
}
