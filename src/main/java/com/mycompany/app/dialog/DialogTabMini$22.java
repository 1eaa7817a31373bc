/*
 * Popup listener for one group row; it holds the row position captured when the menu was built and
 * clears the sheet's menu references when the menu closes.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyPopupMenu;

/**
 * The menu of a group row: 0 edits the group, 1 deletes it with its tabs.
 */
class DialogTabMini$22 implements MyPopupMenu.MyPopupListener {
    public final DialogTabMini mini;
    public final int position;

    public DialogTabMini$22(DialogTabMini mini, int position) {
        this.mini = mini;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(View view, int which) {
        DialogTabMini.TabGrid grid = this.mini.getGrid();
        // The menu is still consumed when no grid exists, so nothing else reacts to the click.
        if (grid == null) {
            return true;
        }
        if (which == 0) {
            DialogTabMini.editGroup(this.mini, this.position);
        } else if (which == 1) {
            grid.deleteTab(this.position);
        }
        return true;
    }

    @Override
    public void onDismiss() {
        // Clearing these lets dismiss skip a menu that has already closed.
        this.mini.popupMenu = null;
        this.mini.mPopupWrap = null;
    }
}
