/*
 * Runnable posted once a switch change is saved. It enables the row's switch again so the next tap
 * is accepted, and does nothing if the holder has no switch view.
 */
package com.mycompany.app.main;

class MainListAdapter$9$1$1 implements Runnable {
    public final MainListAdapter$9$1 parent;

    @Override
    public void run() {
        if (!(this.parent.parent.holder.switchView == null)) {
            this.parent.parent.holder.switchView.setEnabled(true);
        }
    }

    public MainListAdapter$9$1$1(MainListAdapter$9$1 parent) {
        this.parent = parent;
    }
}
