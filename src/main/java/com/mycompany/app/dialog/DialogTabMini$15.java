/*
 * Click handler for the sheet's action button; it reads the current page's grid and reacts only to
 * that grid's select mode.
 */
package com.mycompany.app.dialog;

import android.view.View;

/**
 * The action button leaves select mode, or else closes the sheet.
 */
class DialogTabMini$15 implements View.OnClickListener {
    public final DialogTabMini mini;

    public DialogTabMini$15(DialogTabMini mini) {
        this.mini = mini;
    }

    @Override
    public void onClick(View view) {
        DialogTabMini.TabGrid grid = this.mini.getGrid();
        if (grid != null && grid.adapter != null && grid.adapter.isSelectMode) {
            // Position -1 with select false leaves select mode without checking any row and
            // re-enables page swiping.
            this.mini.setActiveTab(-1, false, grid.isSecret);
            return;
        }
        this.mini.dismiss();
    }
}
