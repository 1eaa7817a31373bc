package com.mycompany.app.dialog;

class DialogTabMini$TabGrid$10 implements Runnable {

    public final DialogTabMini.TabGrid grid;

    public DialogTabMini$TabGrid$10(DialogTabMini.TabGrid gridParam) {
        grid = gridParam;
    }

    /**
     * Applies the pending delete of both grids first. Without a handler the delete step is never posted.
     */
    @Override
    public final void run() {
        if (grid.mini.firstGrid != null) {
            grid.mini.firstGrid.applyDelete();
        }
        if (grid.mini.secondGrid != null) {
            grid.mini.secondGrid.applyDelete();
        }
        if (grid.mini.handler == null) {
            return;
        }
        grid.mini.handler.post(new DialogTabMini$TabGrid$10$1(this));
    }
}
