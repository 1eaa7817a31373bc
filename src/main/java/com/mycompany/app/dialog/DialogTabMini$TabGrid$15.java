/*
 * Scrolls the grid's layout manager to the adapter's current position mCurPos, doing nothing until
 * both the manager and the adapter exist.
 */
package com.mycompany.app.dialog;

class DialogTabMini$TabGrid$15 implements Runnable {

    public final DialogTabMini.TabGrid grid;

    public DialogTabMini$TabGrid$15(DialogTabMini.TabGrid gridParam) {
        grid = gridParam;
    }

    @Override
    public final void run() {
        if (grid.manager == null || grid.adapter == null) {
            return;
        }
        grid.manager.scrollToPosition(grid.adapter.mCurPos);
    }
}
