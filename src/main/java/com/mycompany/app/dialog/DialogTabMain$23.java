/*
 * Handles the popup menu of the group row at a fixed position. Choice 0 opens the group editor, 1
 * goes through the grid's deleteItem, and any other choice does nothing. Closing the menu clears
 * the dialog's popup references, so the dialog's dismiss has no menu left to close.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyPopupMenu;

/**
 * The menu of a group row: 0 edits the group, 1 deletes it with its tabs.
 */
class DialogTabMain$23 implements MyPopupMenu.MyPopupListener {
    public final DialogTabMain dialog;
    public final int position;

    public DialogTabMain$23(DialogTabMain dialog, int position) {
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(View view, int which) {
        DialogTabMain.TabGrid grid = this.dialog.getGrid();
        if (grid == null) {
            return true;
        }
        if (which == 0) {
            DialogTabMain.editGroup(this.dialog, this.position);
        } else if (which == 1) {
            grid.deleteItem(this.position);
        }
        return true;
    }

    @Override
    public void onDismiss() {
        this.dialog.popupMenu = null;
        this.dialog.mPopupWrap = null;
    }
}
