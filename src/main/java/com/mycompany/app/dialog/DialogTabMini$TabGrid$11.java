/*
 * Middle step of a tab delete, run through execute. It calls updateList on the adapter, copies the
 * pending delete fields into the removed fields, and posts DialogTabMini$TabGrid$11$1 to the
 * handler. deleteItem is cleared before the adapter check, so it is released even when the adapter
 * is gone.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$TabGrid$11 implements Runnable {

    public final DialogTabMini.TabGrid grid;

    public DialogTabMini$TabGrid$11(DialogTabMini.TabGrid gridParam) {
        grid = gridParam;
    }

    @Override
    public final void run() {
        boolean allSet = grid.deleteGroup;
        boolean addAll = grid.deleteUndo;
        WebTabAdapter.WebTabItem tabItem = grid.deleteItem;
        grid.deleteItem = null;
        if (grid.adapter == null) {
            return;
        }
        grid.adapter.updateList(addAll, true);
        grid.removedGroup = allSet;
        grid.removedUndo = addAll;
        grid.removedItem = tabItem;
        if (grid.mini.handler != null) {
            grid.mini.handler.post(new DialogTabMini$TabGrid$11$1(this));
        }
    }
}
