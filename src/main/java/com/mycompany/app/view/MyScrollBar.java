/*
 * A draggable thumb whose position, mRatio, maps the scroll offset onto the free track between
 * mTopPad and mBotPad. refresh reads offset, range and extent from the listener, shows the bar and
 * schedules mHideRun to hide it after HIDE_DELAY. A touch near the thumb starts a drag. Moves turn
 * the finger position back into a ratio and send onScrollTo either an item index, when counts are
 * set, or a pixel offset. Lifting the finger reports onScrollEnd and restarts the hide timer.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Fast scroll thumb at the end of a list or page, between mTopPad and mBotPad. It shows on
 * refresh while there is more to scroll than is seen, hides after a pause, and dragging the thumb
 * scrolls through the listener: by pixels, or by item index once updateCount gave the counts.
 */
public class MyScrollBar extends View {
    public interface ScrollBarListener {
        int getScrollOffset();

        int getScrollRange();

        int getScrollExtent();

        void onScrollTo(int value);

        void onScrollEnd();
    }

    public static final long HIDE_DELAY = 1500;

    public int mTopPad;
    public int mBotPad;
    public ScrollBarListener mListener;
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mRect = new RectF();
    public int mNorColor = 0x80808080;
    public int mPreColor = 0xFF2196F3;
    public int mThumbWidth;
    public int mThumbHeight;
    public float mRatio;
    public boolean mDragging;
    public int mVisibleCount;
    public int mItemCount;
    /**
     * Checks mDragging, so a pending hide never removes the thumb while it is held.
     */
    public Runnable mHideRun = () -> {
        if (!mDragging) setVisibility(View.INVISIBLE);
    };

    public MyScrollBar(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mThumbWidth = Math.round(4 * density);
        mThumbHeight = Math.round(48 * density);
    }

    public void setListener(ScrollBarListener listener) {
        mListener = listener;
    }

    public void setPreColor(int color) {
        mPreColor = color;
        invalidate();
    }

    /**
     * visible of count items are seen; dragging then scrolls by item index.
     */
    public void updateCount(int visible, int count) {
        mVisibleCount = visible;
        mItemCount = count;
        refresh();
    }

    public void refresh() {
        ScrollBarListener listener = mListener;
        if (listener == null) return;
        int range = listener.getScrollRange();
        int extent = listener.getScrollExtent();
        // Amount that can be scrolled; e.g. range 3000 and extent 1000 give 2000, and an offset of
        // 500 then gives a ratio of 0.25.
        int scroll = range - extent;
        // All content fits: hide now and drop any pending hide.
        if (scroll <= 0) {
            removeCallbacks(mHideRun);
            setVisibility(View.INVISIBLE);
            return;
        }
        mRatio = Math.max(0f, Math.min(1f, listener.getScrollOffset() / (float) scroll));
        setVisibility(View.VISIBLE);
        invalidate();
        // Removing before posting keeps only one pending hide; each refresh pushes it back.
        removeCallbacks(mHideRun);
        if (!mDragging) postDelayed(mHideRun, HIDE_DELAY);
    }

    public void resetPosition() {
        mRatio = 0f;
        invalidate();
    }

    public void release() {
        removeCallbacks(mHideRun);
        mListener = null;
    }

    public float getTrack() {
        // Height minus both pads and the thumb, never negative. A ratio of 1 therefore puts the
        // thumb's bottom at height minus mBotPad.
        return Math.max(0, getHeight() - mTopPad - mBotPad - mThumbHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null || getVisibility() != View.VISIBLE) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float top = mTopPad + mRatio * getTrack();
                // The hit zone runs from half a thumb above the thumb to half a thumb below it.
                // E.g. with thumb height 144 and top 300, y from 228 to 516 is accepted.
                if (event.getY() < top - mThumbHeight / 2f || event.getY() > top + mThumbHeight * 1.5f) {
                    return false;
                }
                mDragging = true;
                removeCallbacks(mHideRun);
                // Keeps the parent from taking over the gesture as its own scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) return false;
                float track = getTrack();
                // The finger maps to the thumb's centre. E.g. mTopPad 0, thumb 100, track 900 and
                // y 500 give (500 - 50) / 900 = 0.5.
                mRatio = track <= 0 ? 0 : Math.max(0f, Math.min(1f, (event.getY() - mTopPad - mThumbHeight / 2f) / track));
                int value;
                if (mItemCount > 0) {
                    // Index mode: e.g. 100 items with 10 visible at ratio 0.5 gives index 45.
                    value = Math.round(mRatio * Math.max(0, mItemCount - mVisibleCount));
                } else {
                    value = Math.round(mRatio * Math.max(0, mListener.getScrollRange() - mListener.getScrollExtent()));
                }
                mListener.onScrollTo(value);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) return false;
                mDragging = false;
                mListener.onScrollEnd();
                invalidate();
                postDelayed(mHideRun, HIDE_DELAY);
                return true;
        }
        // Other actions are consumed only while a drag is in progress.
        return mDragging;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = mTopPad + mRatio * getTrack();
        // While dragged, the thumb doubles in width and takes mPreColor.
        int width = mDragging ? mThumbWidth * 2 : mThumbWidth;
        // In RTL the thumb sits one thumb width from the left edge; otherwise it ends one thumb
        // width from the right edge.
        float left = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? mThumbWidth : getWidth() - mThumbWidth - width;
        mRect.set(left, top, left + width, top + mThumbHeight);
        mPaint.setColor(mDragging ? mPreColor : mNorColor);
        canvas.drawRoundRect(mRect, width / 2f, width / 2f, mPaint);
    }
}
