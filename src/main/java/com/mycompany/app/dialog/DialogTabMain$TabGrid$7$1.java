/*
 * Finishes a drag in a posted step: if a drag was in progress it reloads the adapter list and the
 * dialog's tabs, and then it clears isDragging, as long as the adapter and the dialog listener
 * still exist.
 */
package com.mycompany.app.dialog;

class DialogTabMain$TabGrid$7$1 implements Runnable {
    public final DialogTabMain$TabGrid$7 owner;

    public DialogTabMain$TabGrid$7$1(DialogTabMain$TabGrid$7 dragListener) {
        this.owner = dragListener;
    }

    @Override
    public final void run() {
        DialogTabMain$TabGrid$7 dragListener = this.owner;
        if (dragListener.tabGrid.mAdapter != null && dragListener.tabGrid.main.listener != null) {
            if (dragListener.tabGrid.main.isDragging) {
                dragListener.tabGrid.mAdapter.refreshList(true);
                dragListener.tabGrid.main.updateTabs();
            }
            dragListener.tabGrid.main.isDragging = false;
        }
    }
}
