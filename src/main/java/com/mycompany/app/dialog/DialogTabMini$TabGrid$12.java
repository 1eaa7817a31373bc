/*
 * Listener for the undo snackbar shown after a tab delete: cancel and dismiss each run applyDelete
 * through execute, while accept calls undoDelete. The actionRunning and dismissRunning flags
 * ignore repeat callbacks until the posted task clears its flag.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MySnackbar;

class DialogTabMini$TabGrid$12 implements MySnackbar.SnackbarListener {

    public final DialogTabMini.TabGrid grid;

    public DialogTabMini$TabGrid$12(DialogTabMini.TabGrid gridParam) {
        grid = gridParam;
    }

    @Override
    public final void onShown() {

    }

    @Override
    public final void onSnackbarCancel() {
        if (grid.mini.actionRunning) {
            return;
        }
        grid.mini.actionRunning = true;
        grid.mini.execute(new DialogTabMini$TabGrid$12$1(this));
    }

    @Override
    public final void onSnackbarAccept() {
        grid.undoDelete();
    }

    @Override
    public final void onDismiss() {
        if (grid.mini.dismissRunning) {
            return;
        }
        grid.mini.dismissRunning = true;
        grid.mini.execute(new DialogTabMini$TabGrid$12$2(this));
        // Clearing the stored snackbar means a later delete will not try to hide this dismissed
        // one.
        grid.mini.snackbar = null;
    }
}
