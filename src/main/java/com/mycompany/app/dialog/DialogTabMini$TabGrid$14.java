/*
 * Handler-side follow-up to a tab close: it refreshes the adapter list and the dialog's list and
 * count, then clears closeRunning so another close can start.
 */
package com.mycompany.app.dialog;

class DialogTabMini$TabGrid$14 implements Runnable {

    public final DialogTabMini.TabGrid grid;

    public DialogTabMini$TabGrid$14(DialogTabMini.TabGrid gridParam) {
        grid = gridParam;
    }

    @Override
    public final void run() {
        if (grid.adapter != null) {
            grid.adapter.refreshList(false);
            grid.mini.refreshList();
            grid.mini.refreshCount();
        }
        grid.mini.closeRunning = false;
    }
}
