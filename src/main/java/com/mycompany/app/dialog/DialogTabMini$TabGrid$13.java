/*
 * Closes the tab at the grid's closePos through the adapter, then posts DialogTabMini$TabGrid$14
 * to refresh the views on the handler. closeRunning is cleared here only when the adapter is
 * missing; otherwise the posted task clears it.
 */
package com.mycompany.app.dialog;

class DialogTabMini$TabGrid$13 implements Runnable {

    public final DialogTabMini.TabGrid grid;

    public DialogTabMini$TabGrid$13(DialogTabMini.TabGrid gridParam) {
        grid = gridParam;
    }

    @Override
    public final void run() {
        int pos = grid.closePos;
        if (grid.adapter == null) {
            grid.mini.closeRunning = false;
            return;
        }
        grid.adapter.closeTab(pos);
        if (grid.mini.handler == null) {
            return;
        }
        grid.mini.handler.post(new DialogTabMini$TabGrid$14(grid));
    }
}
