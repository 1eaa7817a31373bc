/*
 * Stays gone until show makes it visible, with an optional fade in. While showing, onDraw paints
 * the back colour and a 270-degree arc that turns once a second, and asks for a redraw every 50
 * ms. hide fades out or goes gone at once, and setBlockTouch makes a showing cover take touches.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Cover over a view while it loads: a back colour and a turning arc of the given colour, size
 * and stroke width.
 */
public class MyCoverView extends View {
    public int mBackColor;
    public int mSize;
    public Paint mPaint;
    public RectF mRect = new RectF();
    public boolean mShowing;
    public boolean mBlockTouch;

    public MyCoverView(Context context) {
        // Defaults are a 40 dp size and a 4 dp stroke, rounded to whole pixels; for example,
        // density 2.75 gives 110 and 11.
        this(context, 0xFF2196F3, Math.round(40 * context.getResources().getDisplayMetrics().density),
                Math.round(4 * context.getResources().getDisplayMetrics().density));
    }

    public MyCoverView(Context context, int color, int size, int width) {
        super(context);
        mSize = size;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
        setVisibility(View.GONE);
    }

    public void setBackColor(int color) {
        mBackColor = color;
        invalidate();
    }

    public void setBlockTouch(boolean block) {
        mBlockTouch = block;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show(boolean anim) {
        mShowing = true;
        animate().cancel();
        setVisibility(View.VISIBLE);
        if (anim) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        } else {
            setAlpha(1f);
        }
        invalidate();
    }

    public void hide(boolean anim) {
        mShowing = false;
        animate().cancel();
        if (anim && getVisibility() == View.VISIBLE) {
            animate().alpha(0f).setDuration(200).withEndAction(() -> {
                // The flag is checked again, so the view is only made gone if no show came in
                // since hide.
                if (!mShowing) setVisibility(View.GONE);
            }).start();
        } else {
            setVisibility(View.GONE);
        }
    }

    public void release() {
        mShowing = false;
        animate().cancel();
        mPaint = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are taken only while showing with blocking on; a fading-out cover passes them
        // on.
        if (mShowing && mBlockTouch) return true;
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBackColor != 0) canvas.drawColor(mBackColor);
        if (!mShowing || mPaint == null) return;
        float half = mSize / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float pad = mPaint.getStrokeWidth() / 2f;
        // The arc box is an mSize square about the centre, shrunk by half the stroke on each side;
        // with size 110 and width 11, each side moves 5.5 in.
        mRect.set(cx - half + pad, cy - half + pad, cx + half - pad, cy + half - pad);
        // 1000 ms map to 360 degrees, so 250 ms past a whole second gives a start angle of 90.
        float start = (SystemClock.uptimeMillis() % 1000) * 0.36f;
        canvas.drawArc(mRect, start, 270f, false, mPaint);
        // Each draw schedules the next, until the early return above ends the loop.
        postInvalidateDelayed(50);
    }
}
