/*
 * Linear layout that, after its children, draws an optional padded top line and then fills itself
 * with a filter colour over everything.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.LinearLayout;

/**
 * Row or column that draws a thin line at its top, and a filter colour over its children.
 */
public class MyLineLinear extends LinearLayout {
    public Paint mLinePaint;
    public boolean mLineUp;
    public int mLinePad;
    public int mLineSize;
    public int mFilterColor;

    public MyLineLinear(Context context) {
        super(context);
        setWillNotDraw(false);
        // Half a dp rounded, at least 1 pixel.
        mLineSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        mLinePaint = new Paint();
        mLinePaint.setColor(0x40808080);
        mLinePaint.setStyle(Paint.Style.FILL);
    }

    public void setLineUp(boolean lineUp) {
        mLineUp = lineUp;
        invalidate();
    }

    /**
     * Padding in pixels at each end of the top line.
     */
    public void setLinePad(int pad) {
        mLinePad = pad;
        invalidate();
    }

    public void setFilterColor(int color) {
        mFilterColor = color;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mLineUp && mLinePaint != null) {
            canvas.drawRect(mLinePad, 0, getWidth() - mLinePad, mLineSize, mLinePaint);
        }
        // Drawn last so it tints children and line alike; 0 means no filter.
        if (mFilterColor != 0) canvas.drawColor(mFilterColor);
    }
}
