/*
 * Connects ListDragHelper to the list. State 2 stores the start position in both dragOrigin and
 * dragTarget. canMove updates dragTarget and moves the adapter items while the drag goes on. State
 * 0, after a change, saves the order in the background through MainListView2$40$1. onItemMoved
 * hands a drop onto another row to MainListView2$40$2 for a database move and sets movePending.
 */
package com.mycompany.app.main;

import com.mycompany.app.quick.ListDragHelper;

class MainListView2$40 implements ListDragHelper.ListDragListener {
    public final MainListView2 view;

    public MainListView2$40(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void onActionStateChanged(int state) {
        // dragging is reset on every state change and set again only for state 2.
        this.view.dragging = false;
        if (state == 2) {
            this.view.dragging = true;
            this.view.dragOrigin = this.view.dragTarget = this.view.dragHelper.fromPosition;
        } else if (state == 0 && this.view.dragOrigin != this.view.dragTarget) {
            this.view.reorderPending = true;
            MainApp.runBackground(this.view.context, new MainListView2$40$1(this));
        }
    }

    @Override
    public final boolean canMove(int origin, int target) {
        if (this.view.adapter == null) {
            return false;
        }
        // dragTarget is updated even when the adapter refuses the move, so a refused hover still
        // counts as a change when the drag ends.
        this.view.dragTarget = target;
        if (this.view.adapter.canMoveItem(origin, target)) {
            this.view.adapter.moveItem(origin, target);
            return true;
        }
        return false;
    }

    @Override
    public final void onItemMoved(int origin, int target) {
        this.view.dragging = false;
        if (this.view.adapter == null) {
            return;
        }
        this.view.movePending = true;
        MainApp.runBackground(this.view.context, new MainListView2$40$2(this, origin, target));
    }
}
