/*
 * A RecyclerView that reports size changes to an ImageSizeListener, can paint thin dividers over
 * its top and bottom edges, and can ignore touch so the user cannot scroll it. setDivider picks
 * the edges and creates the paint. Dividers are drawn only between showDivider and hideDivider.
 * release drops the paint, which turns divider drawing off until setDivider runs again.
 */
package com.mycompany.app.view;

import com.mycompany.app.image.ImageSizeListener;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List that can draw a divider at its top (shown by its callers while the list is scrolled off
 * its start) and whose scrolling can be switched off.
 */
public class MyRecyclerView extends RecyclerView {
    public ImageSizeListener mSizeListener;

    public void setSizeListener(ImageSizeListener listener) {
        mSizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSizeListener != null) mSizeListener.onSizeChanged(this, w, h);
    }

    public boolean mDividerTop;
    public boolean mDividerBot;
    public boolean mShowDivider;
    public boolean mNoScroll;
    public Paint mPaint;
    public int mLineSize;

    public MyRecyclerView(Context context) {
        super(context);
        // Divider thickness is 1 dp rounded, never below 1 px.
        mLineSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    /**
     * top: a divider at the top while shown; bottom: also one at the bottom.
     */
    public void setDivider(boolean top, boolean bottom) {
        mDividerTop = top;
        mDividerBot = bottom;
        // The paint is created once; later calls keep it and its colour.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setColor(0x40808080);
        }
        invalidate();
    }

    public void showDivider() {
        // Skips the redraw when the state does not change.
        if (mShowDivider) return;
        mShowDivider = true;
        invalidate();
    }

    public void hideDivider() {
        if (!mShowDivider) return;
        mShowDivider = false;
        invalidate();
    }

    public void disableScroll() {
        mNoScroll = true;
        // Blocking touch alone would let a fling already in motion continue; stopScroll halts it.
        stopScroll();
    }

    public void enableScroll() {
        mNoScroll = false;
    }

    public void release() {
        clearOnScrollListeners();
        setAdapter(null);
        mPaint = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here and in onTouchEvent means drags are neither intercepted nor
        // consumed by the list.
        if (mNoScroll) return false;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mNoScroll) return false;
        return super.onTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        // Dividers are painted after super.draw so they sit above the children.
        super.draw(canvas);
        if (!mShowDivider || mPaint == null) return;
        int width = getWidth();
        if (mDividerTop) canvas.drawRect(0, 0, width, mLineSize, mPaint);
        // The bottom divider shows only while more content lies below.
        if (mDividerBot && canScrollVertically(1)) {
            canvas.drawRect(0, getHeight() - mLineSize, width, getHeight(), mPaint);
        }
    }
}
