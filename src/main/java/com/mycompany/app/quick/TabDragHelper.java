/*
 * An ItemTouchHelper callback for a tab list. Rows of view type 0 can be dragged up and down, and
 * also sideways when mVertical is false; they can be swiped to either side while PrefZtwo.tabSwipe
 * is on. Long-press dragging is off, so a drag starts only through ItemTouchHelper.startDrag. Each
 * accepted step is reported through onDragPositionChanged. clearView reports the whole drop once,
 * from the first source position to the last target.
 */
package com.mycompany.app.quick;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.pref.PrefZtwo;

/**
 * Drag to reorder and swipe to close for the tab grids. Row 0 (the header) does not move.
 */
public class TabDragHelper extends ItemTouchHelper.Callback {
    public interface TabDragListener {
        void onDragStateChanged(int state);

        boolean canDrop(int fromPos, int toPos);

        void onDragDrop(int fromPos, int toPos);

        void onDragRelease(int position);

        void onDragPositionChanged(int position);
    }

    public View mTopView;
    public View mBotView;
    public boolean mVertical;
    public TabDragListener mListener;
    public int mFromPos = -1;
    public int mToPos = -1;

    public TabDragHelper(View topView, View botView, boolean vertical, TabDragListener listener) {
        mTopView = topView;
        mBotView = botView;
        mVertical = vertical;
        mListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // Rows of any other type can be neither dragged nor swiped.
        if (holder.getItemViewType() != 0) {
            return 0;
        }
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (!mVertical) {
            drag |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(drag, PrefZtwo.tabSwipe ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        int from = holder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        // Returning false keeps the row where it is when the target is not a type-0 row or the
        // listener refuses the drop.
        if (mListener == null || target.getItemViewType() != 0 || !mListener.canDrop(from, to)) {
            return false;
        }
        // Only the first accepted step records the origin. Example: a drag 2→3→4 ends with
        // mFromPos 2 and mToPos 4.
        if (mFromPos == -1) {
            mFromPos = from;
        }
        mToPos = to;
        mListener.onDragPositionChanged(to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        if (mListener != null) {
            // The swiped row's position is passed to the listener, which decides what follows.
            mListener.onDragRelease(holder.getBindingAdapterPosition());
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        if (mListener != null) {
            mListener.onDragStateChanged(actionState);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        // Both positions are reset before the listener is called, so the next drag starts clean.
        int from = mFromPos;
        int to = mToPos;
        mFromPos = -1;
        mToPos = -1;
        // No drop is reported for a swipe with no moves (mFromPos stays -1) or for a drag that
        // returns to its start, such as 2→3→2.
        if (mListener != null && from != -1 && from != to) {
            mListener.onDragDrop(from, to);
        }
    }
}
