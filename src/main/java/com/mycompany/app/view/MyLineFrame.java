/*
 * Frame layout that draws a thin grey line at its top, bottom or both. The lines are drawn after
 * the children, so they lie over them. Flags, padding, thickness and colour are fields, and each
 * setter invalidates. release drops the paint, which stops the lines.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

/**
 * Frame that draws a thin line at its top and/or bottom, padded at both ends.
 */
public class MyLineFrame extends FrameLayout {
    public Paint mLinePaint;
    public boolean mLineUp;
    public boolean mLineDown;
    public int mLinePad;
    public int mLineSize;

    public MyLineFrame(Context context) {
        super(context);
        setWillNotDraw(false);
        // Half a dp rounded, at least 1 pixel: density 3 gives 2, density 0.75 gives 1.
        mLineSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        mLinePaint = new Paint();
        // Grey at about a quarter opacity.
        mLinePaint.setColor(0x40808080);
        mLinePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * type: 1 a line at the top, 2 at the bottom, 3 both, 0 none.
     */
    public void setLine(int type) {
        mLineUp = (type & 1) != 0;
        mLineDown = (type & 2) != 0;
        invalidate();
    }

    public void setLineUp(boolean lineUp) {
        mLineUp = lineUp;
        invalidate();
    }

    public void setLineDown(boolean lineDown) {
        mLineDown = lineDown;
        invalidate();
    }

    /**
     * Sets the padding and also turns the bottom line on.
     */
    public void setLineDown(int pad) {
        mLinePad = pad;
        setLineDown(true);
    }

    public void setLinePad(int pad) {
        mLinePad = pad;
        invalidate();
    }

    public void setLineSize(int size) {
        mLineSize = size;
        invalidate();
    }

    public void setLineColor(int color) {
        if (mLinePaint != null) mLinePaint.setColor(color);
        invalidate();
    }

    public void invalidateLine() {
        invalidate();
    }

    public void release() {
        setOnClickListener(null);
        mLinePaint = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mLinePaint == null) return;
        int width = getWidth();
        // Each line spans the width less mLinePad at both ends and is mLineSize deep, inside the
        // edge.
        if (mLineUp) canvas.drawRect(mLinePad, 0, width - mLinePad, mLineSize, mLinePaint);
        if (mLineDown) canvas.drawRect(mLinePad, getHeight() - mLineSize, width - mLinePad, getHeight(), mLinePaint);
    }
}
