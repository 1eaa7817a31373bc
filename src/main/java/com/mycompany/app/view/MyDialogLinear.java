package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Content of a bottom dialog: a column with a filter colour over it and a wait state that greys
 * it out and takes the touches.
 */
public class MyDialogLinear extends LinearLayout {
    public int mFilterColor;
    public boolean mWaiting;
    public Paint mPaint;

    public MyDialogLinear(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setFilterColor(int color) {
        mFilterColor = color;
        invalidate();
    }

    /**
     * color 0 greys out with a light veil; wait false ends the state.
     */
    public void setWaitState(int color, int alpha, boolean wait, boolean anim) {
        mWaiting = wait;
        if (mPaint == null) mPaint = new Paint();
        mPaint.setColor(color != 0 ? color : 0x40808080);
        if (alpha != 0) mPaint.setAlpha(alpha);
        invalidate();
    }

    public void release() {
        mWaiting = false;
        mPaint = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mWaiting) return true;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mWaiting) return true;
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mWaiting && mPaint != null) canvas.drawPaint(mPaint);
        if (mFilterColor != 0) canvas.drawColor(mFilterColor);
    }
}
