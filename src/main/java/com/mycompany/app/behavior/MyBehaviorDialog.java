/*
 * A CoordinatorLayout behavior that places one bottom sheet child at a top offset given by its
 * state and lets a ViewDragHelper drag it. onLayoutChild records the parent and child geometry and
 * creates the helper; the touch methods feed events to the helper; mDragCallback clamps the
 * movement and, on release, picks a target state and settles there frame by frame through
 * SettleRunnable. setStateNow is the one place state changes and callbacks are told.
 */
package com.mycompany.app.behavior;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;

/**
 * Moves a menu sheet at the bottom of a CoordinatorLayout: state 3 shows it whole, 4 shows its
 * lower half (unless skipCollapsed), 5 hides it below the bottom (when hideable). A draggable
 * sheet follows the finger and settles to the nearest state; callbacks hear each new state.
 */
public class MyBehaviorDialog<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(int newState);
    }

    public int state = STATE_COLLAPSED;
    public boolean skipCollapsed;
    public boolean fullExpand;
    public boolean draggable = true;
    public boolean mHideable;
    /**
     * Listeners told of each state change through setStateNow.
     */
    public final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();
    /**
     * 800 dp per second converted to pixels; a faster vertical release counts as a fling.
     */
    public float mMinFling;
    public ViewDragHelper mDragHelper;
    public CoordinatorLayout mParent;
    public V mChild;
    public int mParentHeight;
    public int mExpandedTop;
    public int mCollapsedTop;
    /**
     * The state a settle animation ends in, applied by SettleRunnable when it finishes.
     */
    public int mTargetState;

    public MyBehaviorDialog(Context context) {
        super();
        // mMinFling is set once from the display density.
        mMinFling = 800 * context.getResources().getDisplayMetrics().density;
    }

    public void setHideable(boolean hideable) {
        mHideable = hideable;
    }

    /**
     * For a parent of 1000 and a sheet of 600: expanded 400, collapsed 700, hidden 1000; with
     * skipCollapsed, collapsed also maps to 400.
     */
    public int getTop(int newState) {
        if (newState == STATE_HIDDEN) return mParentHeight;
        if (newState == STATE_COLLAPSED && !skipCollapsed) return mCollapsedTop;
        return mExpandedTop;
    }

    public void setStateNow(int newState) {
        // Repeating the current state notifies nobody.
        if (state == newState) return;
        state = newState;
        // A copy is iterated so a callback may add or remove callbacks without breaking the loop.
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(newState);
        }
    }

    public class SettleRunnable implements Runnable {
        public final View mView;

        public SettleRunnable(View view) {
            mView = view;
        }

        @Override
        public void run() {
            // Re-posts itself each animation frame while the helper is still moving the view, then
            // applies the target state once.
            if (mDragHelper != null && mDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(mView, this);
            } else {
                setStateNow(mTargetState);
            }
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The parent lays the child out first; the offset below then moves it from there.
        parent.onLayoutChild(child, layoutDirection);
        mParent = parent;
        mChild = child;
        mParentHeight = parent.getHeight();
        int childHeight = child.getHeight();
        mExpandedTop = Math.max(0, mParentHeight - childHeight);
        // Collapsed shows half the sheet but never sits above the expanded top: a sheet of 1200 in
        // a parent of 1000 gives expanded 0 and collapsed 400.
        mCollapsedTop = Math.max(mExpandedTop, mParentHeight - childHeight / 2);
        // The helper exists only after the first layout; until then both touch methods return
        // false.
        if (mDragHelper == null) mDragHelper = ViewDragHelper.create(parent, mDragCallback);
        // While dragging or settling the current top is kept, so a relayout mid-gesture does not
        // make the sheet jump.
        int top = state == STATE_DRAGGING || state == STATE_SETTLING ? child.getTop() : getTop(state);
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!draggable || mDragHelper == null || !child.isShown()) return false;
        // A press outside the sheet is never intercepted, so it reaches the views behind it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && !parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!draggable || mDragHelper == null || !child.isShown()) return false;
        mDragHelper.processTouchEvent(event);
        // Consumes the event while dragging or while the helper holds this sheet.
        return state == STATE_DRAGGING || mDragHelper.getCapturedView() == child;
    }

    public final ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the sheet from the last layout can be captured, and only while draggable.
            return draggable && child == mChild;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            // Only the start of a drag is reported here; settling and resting states are set in
            // onViewReleased and SettleRunnable.
            if (dragState == ViewDragHelper.STATE_DRAGGING) setStateNow(STATE_DRAGGING);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The sheet moves between the expanded top and either the parent bottom when hideable
            // or the collapsed top.
            int max = mHideable ? mParentHeight : getTop(STATE_COLLAPSED);
            return Math.max(mExpandedTop, Math.min(max, top));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Returning the current left blocks any sideways movement.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // ViewDragHelper needs a non-zero range to capture a vertical drag at all.
            return mHideable ? mParentHeight : getTop(STATE_COLLAPSED) - mExpandedTop;
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int top = child.getTop();
            int target;
            int collapsedTop = getTop(STATE_COLLAPSED);
            // Hiding is checked first: with collapsed 700 and parent 1000, a hideable sheet
            // released below 850 or flung down hides.
            if (mHideable && (yvel > mMinFling || top > (collapsedTop + mParentHeight) / 2)) {
                target = STATE_HIDDEN;
            } else if (yvel < -mMinFling || skipCollapsed || top < (mExpandedTop + collapsedTop) / 2) {
                target = STATE_EXPANDED;
            } else {
                target = STATE_COLLAPSED;
            }
            mTargetState = target;
            // settleCapturedViewAt returns false when the sheet is already at the target top, so
            // the state is set at once with no animation.
            if (mDragHelper.settleCapturedViewAt(child.getLeft(), getTop(target))) {
                setStateNow(STATE_SETTLING);
                ViewCompat.postOnAnimation(child, new SettleRunnable(child));
            } else {
                setStateNow(target);
            }
        }
    };
}
