/*
 * Scrolls the grid's list to the current tab once the adapter and layout manager exist. It then
 * refreshes the tab count and posts a $TabGrid$10$1 task to the handler.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtwo;

class DialogTabMain$TabGrid$10 implements Runnable
{
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$10(DialogTabMain.TabGrid grid)
    {
        this.grid = grid;
    }

    @Override
    public void run()
    {
        if (this.grid.mAdapter == null || this.grid.mManager == null) {
            return;
        }
        // remaining header height above the rows before the current position
        int firstCntAbs = 0;
        // For example, with mHeadHeight 300, a row height of 100, 4 columns and mCurPos 9, rows is
        // (9 - 1) / 4 = 2, which leaves 299 - 200 = 99 above.
        if (PrefZtwo.mTabHeader) {
            firstCntAbs = this.grid.mAdapter.mHeadHeight - 1;
            // The mColumnCount check keeps the row division from dividing by zero.
            if (firstCntAbs > 0 && this.grid.main.mColumnCount > 0) {
                int rows = (this.grid.mAdapter.mCurPos - 1) / this.grid.main.mColumnCount;
                firstCntAbs -= this.grid.mAdapter.getRowHeight(PrefZone.mTabViewType) * rows;
            }
        }
        // When header space remains, item 0 is placed mHeadHeight - 1 pixels above the top;
        // otherwise a plain scroll to mCurPos is enough.
        if (firstCntAbs > 0) {
            this.grid.mManager.scrollToPositionWithOffset(0, -this.grid.mAdapter.mHeadHeight + 1);
        } else {
            this.grid.mManager.scrollToPosition(this.grid.mAdapter.mCurPos);
        }
        this.grid.main.updateCount();
        if (this.grid.main.mHandler == null) {
            return;
        }
        this.grid.main.mHandler.post(new DialogTabMain$TabGrid$10$1(this));
    }
}
