/*
 * Draws a translucent black circle with a white chevron that points forward or back. The direction
 * comes from the view's FrameLayout gravity: right gravity means forward, and any other gravity or
 * layout params mean back. isActive requires the view to be both visible and activated.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Round arrow at the left or right edge (from its gravity) to go back or forward.
 */
public class MyScrollNavi extends View {
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path mPath = new Path();

    public MyScrollNavi(Context context) {
        super(context);
    }

    // shown and reached by the swipe, so a fling at its edge goes back or forward
    public boolean isActive() {
        return getVisibility() == VISIBLE && isActivated();
    }

    public boolean isForward() {
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            int gravity = ((FrameLayout.LayoutParams) getLayoutParams()).gravity;
            return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        }
        // Layout params of any other type count as back.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x80000000);
        canvas.drawCircle(cx, cy, radius, mPaint);
        // The chevron arm is a third of the radius and the stroke an eighth; e.g. a 48 px view
        // gives radius 24, arm 8 and stroke 3.
        float arm = radius / 3;
        float dir = isForward() ? 1 : -1;
        mPath.reset();
        // dir flips the x offsets, so the tip points right for forward and left for back.
        mPath.moveTo(cx - dir * arm / 2, cy - arm);
        mPath.lineTo(cx + dir * arm / 2, cy);
        mPath.lineTo(cx - dir * arm / 2, cy + arm);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(radius / 8);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawPath(mPath, mPaint);
    }
}
