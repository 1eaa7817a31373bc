/*
 * Links TabDragHelper events for one tab grid page to the dialog's swipeClose and isDragging
 * flags. State 1 arms swipe-to-close from the preference, state 2 marks a drag, and state 0 posts
 * DialogTabMain$TabGrid$7$1 to finish. canDrop moves items in the adapter while the drag runs,
 * onDragDrop commits the move and leaves select mode, and onDragRelease closes the tab only if
 * swipeClose is still set.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.TabDragHelper;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$TabGrid$7 implements TabDragHelper.TabDragListener {
    public final DialogTabMain.TabGrid tabGrid;

    public DialogTabMain$TabGrid$7(DialogTabMain.TabGrid tabGrid) {
        this.tabGrid = tabGrid;
    }

    @Override
    public final void onDragStateChanged(int i) {
        // The swipeClose value set here is what later lets onDragRelease close the tab; state 2
        // clears it, so a drag never closes one.
        if (i == 1) {
            this.tabGrid.main.swipeClose = PrefZtwo.tabSwipe;
            this.tabGrid.main.isDragging = false;
        } else if (i == 2) {
            this.tabGrid.main.swipeClose = false;
            this.tabGrid.main.isDragging = true;
        } else if (i == 0 && this.tabGrid.mAdapter != null) {
            if (this.tabGrid.main.listener != null) {
                if (this.tabGrid.main.mHandler != null) {
                    // Posted rather than run inline, so the cleanup happens after the current
                    // event has been handled.
                    this.tabGrid.main.mHandler.post(new DialogTabMain$TabGrid$7$1(this));
                }
            }
        }
    }

    @Override
    public final boolean canDrop(int fromPos, int toPos) {
        WebTabAdapter webTabAdapter = this.tabGrid.mAdapter;
        if (webTabAdapter == null) {
            return false;
        }
        // The adapter's result decides whether the move is accepted; with no adapter nothing
        // moves.
        return webTabAdapter.moveItem(fromPos, toPos);
    }

    @Override
    public final void onDragDrop(int fromPos, int toPos) {
        if (this.tabGrid.mAdapter != null) {
            DialogTabMain.TabGrid tabGrid = this.tabGrid;
            // Passing -1 and false leaves select mode before endMove applies the move to the list
            // view.
            tabGrid.main.setSelectMode(-1, false, tabGrid.mIsSecret);
            this.tabGrid.mAdapter.endMove(this.tabGrid.mListView, fromPos, toPos);
            this.tabGrid.main.updateTabs();
            this.tabGrid.main.swipeClose = false;
            this.tabGrid.main.isDragging = false;
        }
    }

    @Override
    public final void onDragRelease(int i) {
        // Cleared first, so one armed swipe closes at most one tab.
        if (this.tabGrid.main.swipeClose) {
            this.tabGrid.main.swipeClose = false;
            this.tabGrid.closeTab(i);
        }
    }

    @Override
    public final void onDragPositionChanged(int i) {
        // Only records the latest position on the dialog.
        this.tabGrid.main.dragPosition = i;
    }
}
