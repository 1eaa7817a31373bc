/*
 * Tracks a drag in a RecyclerView and picks out one other row as a drop target. While a drag is
 * active, onChildDraw looks for the row under the dragged item's center, scales that row up and
 * tints it if it is a MyListChild. canDropOver turns that row into toPosition once ItemTouchHelper
 * offers its holder. onSelectedChanged records fromPosition when the drag starts and, on the idle
 * state, reports both positions to the listener if they are set and differ. onMove, when the
 * listener's canMove allows it, clears the highlight and restarts tracking from the target's
 * position, and clearView resets all tracking fields after each gesture.
 */
package com.mycompany.app.quick;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainListAdapter2;
import com.mycompany.app.view.MyListChild;

public class ListDragHelper extends ItemTouchHelper.Callback
{
    /**
     * When null, onMove refuses every move, and no drop or state change is reported.
     */
    public ListDragListener listener;

    /**
     * When false, onChildDraw does no target search and canDropOver records nothing, but
     * ItemTouchHelper still moves the dragged view itself.
     */
    public boolean dragEnabled;

    /**
     * Adapter position the drag counts from; -1 after idle or clearView, set at drag start and
     * after each accepted onMove.
     */
    public int fromPosition;
    /**
     * Adapter position of the confirmed drop target, or -1 while there is none; canDropOver fills
     * it only while it is -1.
     */
    public int toPosition;
    /**
     * Used only as the bounding box margin below, never as movement flags.
     */
    public int dragFlags;

    /**
     * Set only when the idle transition reported a move. It stops onChildDraw from drawing and
     * onSelectedChanged from calling onActionStateChanged until clearView clears it.
     */
    public boolean moveDone;

    /**
     * Row currently scaled up as the drop target; resetDraggedView puts its scale back to 1 and
     * clears this field.
     */
    public View draggedView;
    /**
     * Same row as draggedView when it is a MyListChild, kept so its tint can be cleared.
     */
    public MyListChild highlightedChild;

    /**
     * canMove gates each onMove, onItemMoved gets the drop on the idle state, and
     * onActionStateChanged gets each state change unless that change reported a drop.
     */
    public interface ListDragListener {
        boolean canMove(int fromPosition, int toPosition);
        void onItemMoved(int fromPosition, int toPosition);
        void onActionStateChanged(int actionState);
    }

    // Records the drop position once the highlighted target view is bound to a holder.
    @Override
    public final boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only the first matching holder sets the target. It stays set until onChildDraw picks
        // another view or onMove clears it.
        if (!dragEnabled || toPosition != -1) {
            // Every path returns true, so this method never blocks ItemTouchHelper's own target
            // checks; it only records toPosition.
            return true;
        }
        if (draggedView == null || viewHolder == null || !draggedView.equals(viewHolder.itemView)) {
            return true;
        }
        int position = viewHolder.getBindingAdapterPosition();
        // A holder at the drag's own start position is ignored, so toPosition never equals
        // fromPosition when it is set here.
        if (fromPosition == position) {
            return true;
        }
        toPosition = position;
        return true;
    }

    @Override
    public final void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Undoing the highlight and resetting every field here leaves the next gesture with no
        // leftover target or moveDone flag.
        resetDraggedView();

        fromPosition = -1;
        toPosition = -1;
        moveDone = false;
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * Swipe flags are 0 in getMovementFlags, so no swipe can reach this.
     */
    @Override
    public final void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final int getBoundingBoxMargin() {
        // ItemTouchHelper adds this margin around the dragged view when it searches for targets.
        return dragFlags;
    }

    @Override
    public final int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so rows can only be dragged, never swiped.
        return ItemTouchHelper.Callback.makeMovementFlags(15, 0);
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (moveDone) {
            return;
        }
        // Rows settling after release, non-drag states and disabled dragging get the default
        // drawing, with no target search.
        if (!isCurrentlyActive) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || !dragEnabled) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }

        View dragView = viewHolder.itemView;
        int offsetX = (int)dX;
        int offsetY = (int)dY;
        // Offsets are cut to whole pixels before the hit test.
        View view = findDestView(recyclerView, dragView, offsetX, offsetY);
        // With no row under the center, the highlight and any recorded target are dropped.
        if (view == null) {
            resetDraggedView();
            toPosition = -1;
        } else if (draggedView == null || !view.equals(draggedView)) {
            resetDraggedView();
            toPosition = -1;

            draggedView = view;
            draggedView.setScaleX(1.1f);
            draggedView.setScaleY(1.1f);
            if (draggedView instanceof MyListChild) {
                highlightedChild = (MyListChild) draggedView;
                // resetDraggedView sets this tint back to Color.TRANSPARENT.
                highlightedChild.setBackColor(-2119783958);
            }
        }
        // Runs in every branch, so the dragged view itself still follows dX and dY.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final boolean onMove(@NonNull RecyclerView recyclerView, final @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        if (listener == null) {
            return false;
        }
        int destination = target.getBindingAdapterPosition();
        int source = viewHolder.getBindingAdapterPosition();
        if (!listener.canMove(source, destination)) {
            return false;
        }

        // Once a move is accepted, tracking restarts with fromPosition at the target's position
        // and no target, and moveDone is cleared so drawing resumes.
        resetDraggedView();
        fromPosition = destination;
        toPosition = -1;
        moveDone = false;
        return true;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        ListDragListener listener = this.listener;

        // Starting a swipe or a drag clears moveDone, so this new state reaches the listener.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            moveDone = false;
        } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            moveDone = false;
            if (viewHolder != null) {
                // A null holder leaves the previous start position.
                fromPosition = viewHolder.getBindingAdapterPosition();
            }
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // A drop is reported only if a row was still highlighted at release and both positions
            // are known and differ. For example, a drag from 2 released over highlighted row 5
            // calls onItemMoved(2, 5) and sets moveDone.
            if (draggedView != null) {
                resetDraggedView();
                if (fromPosition != -1 && toPosition != -1 && fromPosition != toPosition) {
                    moveDone = true;
                    if (listener != null) {
                        listener.onItemMoved(fromPosition, toPosition);
                    }
                }
            }
            // Positions are cleared on every idle state, whether or not a drop was reported.
            fromPosition = -1;
            toPosition = -1;
        }
        // When the idle state reported a drop, the idle state itself is not passed on.
        if (!moveDone && listener != null) {
            listener.onActionStateChanged(actionState);
        }
    }

    // Finds the child under the center of the dragged view that can take a drop.
    private View findDestView(RecyclerView recyclerView, View dragView, int offsetX, int offsetY) {
        if (dragView == null) {
            return null;
        }
        // The center is the dragged view's layout position plus the drag offset. For example, left
        // 0, width 100 and dX 30 give left 30 and centerX 80.
        int width = dragView.getWidth();
        int height = dragView.getHeight();
        int left = dragView.getLeft() + offsetX;
        int centerX = left + width / 2;
        int top = dragView.getTop() + offsetY;
        int centerY = top + height / 2;

        View view;
        int cntChild = recyclerView.getChildCount();
        for (int i = 0; i < cntChild; i++) {
            view = recyclerView.getChildAt(i);
            if (view == null || view.equals(dragView)) {
                continue;
            }
            int viewLeft = view.getLeft();
            int viewTop = view.getTop();
            // Each child is tested with the dragged view's width and height, not its own, and the
            // bounds are exclusive, so a center lying exactly on an edge matches no row.
            if (centerX > viewLeft
                && centerX < viewLeft + width
                && centerY > viewTop
                && centerY < viewTop + height) {
                // Only rows tagged with a MainListHolder count, and holders of itemType 2 are
                // passed over; the first match in child order wins, and null means no match.
                Object tag = view.getTag();
                if (tag != null && tag instanceof MainListAdapter2.MainListHolder) {
                    MainListAdapter2.MainListHolder holder = (MainListAdapter2.MainListHolder) tag;
                    if (holder.itemType == 2) continue;
                    return view;
                }
            }
        }
        return null;
    }

    public final void resetDraggedView() {
        // Each field is checked on its own, so the call does nothing when no row is highlighted
        // and may be made repeatedly.
        if (draggedView != null) {
            draggedView.setScaleX(1.0F);
            draggedView.setScaleY(1.0F);
            draggedView = null;
        }
        if (highlightedChild != null) {
            highlightedChild.setBackColor(Color.TRANSPARENT);
            highlightedChild = null;
        }
    }
}
