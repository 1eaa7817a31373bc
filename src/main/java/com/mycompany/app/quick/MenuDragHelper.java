/*
 * Forwards ItemTouchHelper callbacks to a small listener: each move it is asked about goes out
 * with the source and target adapter positions, and each selection state change goes out with the
 * action state. Long-press dragging is off, so a drag must be started from elsewhere, and no swipe
 * flags are given.
 */
package com.mycompany.app.quick;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike ListDragHelper, every onMove call is passed straight to the listener with both positions.
 * isLongPressDragEnabled and isItemViewSwipeEnabled always return false.
 */
public class MenuDragHelper extends ItemTouchHelper.Callback {

    /**
     * When null, onMove refuses every move and state changes are not reported.
     */
    public MenuDragListener listener;

    public interface MenuDragListener {
        void onItemMoved(int fromPosition, int toPosition);
        void onActionStateChanged(int actionState);
    }

    public MenuDragHelper(MenuDragListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public final int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so items can only be dragged.
        return ItemTouchHelper.Callback.makeMovementFlags(15, 0);
    }

    @Override
    public final boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (listener == null) {
            return false;
        }
        // Nothing here changes the adapter, so any reordering of data or views is left to the
        // listener.
        listener.onItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        return true;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (listener != null) {
            listener.onActionStateChanged(actionState);
        }
    }
}
