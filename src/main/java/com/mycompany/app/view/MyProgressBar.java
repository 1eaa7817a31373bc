/*
 * Draws a thin horizontal line whose filled length is mDrawn out of mMax. setProgress clamps the
 * target into mProgress and then either jumps mDrawn to it or animates mDrawn up to it over 200
 * ms. An optional listener gates drawing: setListener calls onProgressStart and seeds the value,
 * and onDraw skips all drawing while the listener reports progress off. In right-to-left layouts
 * the filled part grows from the right edge.
 */
package com.mycompany.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Thin progress line: the part done of max in the progress colour, the rest in a track colour
 * unless mOverlay. With mAnimated the line moves smoothly to a new value.
 */
public class MyProgressBar extends View {
    public interface MyProgressListener {
        int getProgress();

        boolean isProgressEnabled();

        void onProgressStart();
    }

    public boolean mEnabled = true;
    public boolean mAnimated;
    public boolean mOverlay;
    public int mLineSize;
    public int mMax = 100;
    public float mProgress;
    /**
     * The value actually painted; during an animation it trails mProgress.
     */
    public float mDrawn;
    public Paint mPaint = new Paint();
    public ValueAnimator mAnimator;
    public MyProgressListener mListener;

    public MyProgressBar(Context context) {
        super(context);
        // Default thickness is 2 dp rounded, never below 1 px; e.g. density 1.5 gives 3 px.
        mLineSize = Math.max(1, Math.round(2 * context.getResources().getDisplayMetrics().density));
    }

    public void setLineHeight(int size) {
        mLineSize = size;
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped to [0, mMax]; e.g. 130 with mMax 100 becomes 100, and -5 becomes 0.
        mProgress = Math.max(0, Math.min(mMax, progress));
        // Stops a running animation so two animators never write mDrawn at once.
        if (mAnimator != null) mAnimator.cancel();
        // Decreases are never animated: the line snaps back at once.
        if (!mAnimated || mProgress < mDrawn) {
            mDrawn = mProgress;
            invalidate();
            return;
        }
        // Starts from the value now drawn, so an interrupted animation continues from where the
        // line is.
        mAnimator = ValueAnimator.ofFloat(mDrawn, mProgress);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> {
            mDrawn = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    /**
     * The bar draws only while the listener reports progress, starting from its value.
     */
    public void setListener(MyProgressListener listener) {
        mListener = listener;
        if (listener != null && listener.isProgressEnabled()) {
            listener.onProgressStart();
            setProgress(listener.getProgress());
        }
        invalidate();
    }

    public void release() {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mMax check also keeps the division below from dividing by zero.
        if (!mEnabled || mMax <= 0 || (mListener != null && !mListener.isProgressEnabled())) return;
        int width = getWidth();
        float top = (getHeight() - mLineSize) / 2f;
        if (!mOverlay) {
            mPaint.setColor(0x33808080);
            canvas.drawRect(0, top, width, top + mLineSize, mPaint);
        }
        mPaint.setColor(0xFF2196F3);
        // Filled length scales with the width; e.g. width 400, mDrawn 25, mMax 100 gives 100 px.
        float end = width * mDrawn / mMax;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            canvas.drawRect(width - end, top, width, top + mLineSize, mPaint);
        } else {
            canvas.drawRect(0, top, end, top + mLineSize, mPaint);
        }
    }
}
