package com.mycompany.app.quick;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike ListDragHelper, every l call is passed straight to the listener with both positions. h
 * and i always return false.
 */
public class MenuDragHelper extends ItemTouchHelper.Callback {

    public MenuDragListener listener;

    public interface MenuDragListener {
        void onItemMoved(int fromPosition, int toPosition);
        void onActionStateChanged(int actionState);
    }

    public MenuDragHelper(MenuDragListener listener) {
        this.listener = listener;
    }

    @Override
    public final void n() {
    }

    @Override
    public final boolean h() {
        return false;
    }

    @Override
    public final boolean i() {
        return false;
    }

    @Override
    public final int f() {
        return ItemTouchHelper.Callback.j(15, 0);
    }

    @Override
    public final void l(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (listener == null) {
            return;
        }
        listener.onItemMoved(viewHolder.c(), target.c());
    }

    @Override
    public final void m(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Every action state, idle included, is forwarded. A null listener turns both callbacks
        // into no-ops.
        if (listener != null) {
            listener.onActionStateChanged(actionState);
        }
    }
}
