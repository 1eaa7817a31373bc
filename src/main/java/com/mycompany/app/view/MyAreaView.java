/*
 * Draws an outline frame inset so the whole line stays inside the view, and in full mode a second
 * outline further in and in another colour. The stroke width follows screen density. After release
 * nothing is drawn.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Small map of an image: a frame for the whole image and, in full mode, the part on screen
 * filling it.
 */
public class MyAreaView extends View {
    public boolean mFullMode;
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyAreaView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        // The width is the density, but never below 1 pixel.
        mPaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
    }

    public void setFullMode(boolean fullMode) {
        mFullMode = fullMode;
        invalidate();
    }

    public void release() {
        mPaint = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint == null) return;
        float half = mPaint.getStrokeWidth() / 2;
        mPaint.setColor(0xA0FFFFFF);
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mPaint);
        if (mFullMode) {
            mPaint.setColor(0xFFFF5722);
            // The inner frame is centred two strokes in. This leaves half a stroke of space
            // between it and the outer line, which ends one stroke in.
            float inset = mPaint.getStrokeWidth() * 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, mPaint);
        }
    }
}
