/*
 * onDraw paints the back before the text: a normal fill, then the pressed fill while pressed, then
 * the stroke, all in one shared rect and radius. Every setter and each state change invalidates,
 * so the next draw picks up the change.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text button drawing its own back: a rect, or a round rect of the given radius, in the normal
 * or pressed colour, with an optional stroke.
 */
public class MyButtonText extends AppCompatTextView {
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mRect = new RectF();
    public int mBgNorColor;
    public int mBgPreColor;
    public boolean mBgNorFixed;
    public boolean mRoundRect;
    public int mRoundRadius;
    public int mStrokeColor;
    public int mStrokeWidth;

    public MyButtonText(Context context) {
        super(context);
    }

    public void setBgColors(int norColor, int preColor) {
        mBgNorColor = norColor;
        mBgPreColor = preColor;
        invalidate();
    }

    public void setBgPreColor(int color) {
        mBgPreColor = color;
        invalidate();
    }

    /**
     * With fixed, the normal colour stays under the pressed one instead of being replaced.
     */
    public void setBgNorFixed(boolean fixed) {
        mBgNorFixed = fixed;
        invalidate();
    }

    public void setRoundRect(boolean round) {
        mRoundRect = round;
        invalidate();
    }

    public void setRoundRadius(int radius) {
        mRoundRadius = radius;
        invalidate();
    }

    public void setStroke(int color, int width) {
        mStrokeColor = color;
        mStrokeWidth = width;
        invalidate();
    }

    public void release() {
        setOnClickListener(null);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is inset by half the stroke so an outline of width 4 lies between 0 and 4
        // instead of being half cut off at the edges. The fills use the same rect, so they shrink
        // by 2 as well.
        float half = mStrokeWidth / 2f;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // A radius of 0 when round is off makes each drawRoundRect below a plain rect.
        float radius = mRoundRect ? mRoundRadius : 0;
        // Pressing only counts when a pressed colour is set; otherwise the normal fill stays.
        boolean pressed = isPressed() && mBgPreColor != 0;
        mPaint.setStyle(Paint.Style.FILL);
        if (mBgNorColor != 0 && (!pressed || mBgNorFixed)) {
            mPaint.setColor(mBgNorColor);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
        if (pressed) {
            mPaint.setColor(mBgPreColor);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
        if (mStrokeWidth > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setColor(mStrokeColor);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
        // The text is drawn last, so it sits above the fills and the stroke.
        super.onDraw(canvas);
    }
}
