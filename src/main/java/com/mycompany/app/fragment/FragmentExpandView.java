/*
 * Expandable list that passes each scroll callback to one FragmentScrollListener, adding the
 * scroll offset, the direction since the last callback and the visible extent. The scroll state
 * and the bar-scrolling flag together give the touchScroll value. setScrolled turns a thin line on
 * or off, drawn over the children at the top edge. Collapsing a group that sits above the visible
 * rows moves the list so the group's row lands at the given top offset.
 */
package com.mycompany.app.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * Expandable list that reports its scroll state and position to a listener and draws a divider
 * at its top while scrolled. While the scroll bar drags the list, its moves count as not touch
 * driven.
 */
public class FragmentExpandView extends ExpandableListView {
    /**
     * Receiver of the list's scroll events; it is set through setScrollListener and checked for
     * null on each event.
     */
    public interface FragmentScrollListener {
        void onScrollState(int scrollState, boolean touchScroll);

        /**
         * direction is 1 when the offset grew since the previous call, 2 when it shrank and 0 when
         * it is equal; scrollY and offset both carry the same computed offset.
         */
        void onScrollChanged(int firstPos, int scrollY, int itemCount, int direction, int offset, int extent);
    }

    public FragmentScrollListener mListener;
    public boolean mScrolled;
    /**
     * Set from outside through setBarScrolling and read only when the scroll state changes.
     */
    public boolean mBarScrolling;
    public boolean mTouchScroll;
    /**
     * Offset from the previous onScroll, used to derive the direction; it starts at 0, so a first
     * callback with a positive offset reports 1.
     */
    public int mLastOffset;
    /**
     * Made on the first scrolled draw and reused after that.
     */
    public Paint mPaint;

    public FragmentExpandView(Context context) {
        super(context);
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A touch scroll counts only while the bar is not dragging: TOUCH_SCROLL with
                // mBarScrolling true gives false, and any other state also gives false.
                mTouchScroll = scrollState == SCROLL_STATE_TOUCH_SCROLL && !mBarScrolling;
                if (mListener != null) mListener.onScrollState(scrollState, mTouchScroll);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int offset = computeVerticalScrollOffset();
                // For example, a last offset of 100 and a new one of 140 gives 1, 60 gives 2, and
                // 100 gives 0.
                int direction = offset > mLastOffset ? 1 : offset < mLastOffset ? 2 : 0;
                // Stored before the listener runs, so the next callback compares against this
                // offset.
                mLastOffset = offset;
                if (mListener != null) {
                    mListener.onScrollChanged(firstVisibleItem, offset, totalItemCount, direction, offset,
                            computeVerticalScrollExtent());
                }
            }
        });
    }

    public void setScrollListener(FragmentScrollListener listener) {
        mListener = listener;
    }

    public void setScrolled(boolean scrolled) {
        // Skips the redraw when nothing changes; invalidate runs dispatchDraw again so the top
        // line appears or goes away.
        if (mScrolled == scrolled) return;
        mScrolled = scrolled;
        invalidate();
    }

    public void setBarScrolling(boolean barScrolling) {
        mBarScrolling = barScrolling;
    }

    public void expandGroupItem(int groupPos) {
        expandGroup(groupPos, true);
    }

    /**
     * Collapses the group and keeps it at top offset from the list's top when it was scrolled
     * past.
     */
    public void collapseGroupItem(int groupPos, int top) {
        collapseGroup(groupPos);
        // Runs after the collapse, so the group's flat position already counts only groups and
        // children that are still shown.
        int flat = getFlatListPosition(getPackedPositionForGroup(groupPos));
        // Only a group above the first visible row is moved; a group that is already visible keeps
        // its place.
        if (flat < getFirstVisiblePosition()) setSelectionFromTop(flat, top);
    }

    /**
     * These three overrides only raise access to public, so the scroll listener and outside
     * callers can read the offset, range and extent.
     */
    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the line lies on top of them.
        if (!mScrolled) return;
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setColor(0x40808080);
        }
        // The line is one density-independent pixel high but never under one pixel: density 3
        // gives 3 px, and density 0.75 gives 1 px.
        canvas.drawRect(0, 0, getWidth(), Math.max(1, getResources().getDisplayMetrics().density), mPaint);
    }
}
