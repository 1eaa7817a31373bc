/*
 * Turns off the cover view: if it is activated, it deactivates it and calls hide(false), so a
 * second run does nothing.
 */
package com.mycompany.app.main;

class MainListView2$37 implements Runnable {
    public final MainListView2 view;

    public MainListView2$37(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.coverView != null && this.view.coverView.isActivated()) {
            this.view.coverView.setActivated(false);
            this.view.coverView.hide(false);
        }
    }
}
