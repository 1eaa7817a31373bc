/*
 * Text view that, after its text, draws optional lines at its top, bottom and end, all padded by
 * one shared mLinePad, then fills itself with a filter colour. Setters store a flag and
 * invalidate. release drops the paint, which stops the lines but not the filter.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that draws a thin line at its top, bottom or end side, padded at both ends, and a
 * filter colour over itself.
 */
public class MyLineText extends AppCompatTextView {
    public Paint mLinePaint;
    public boolean mLineUp;
    public boolean mLineDown;
    public boolean mLineEnd;
    public int mLinePad;
    public int mLineSize;
    public int mFilterColor;

    public MyLineText(Context context) {
        super(context);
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
     * Sets the shared padding and turns the top line on.
     */
    public void setLineUp(int pad) {
        mLinePad = pad;
        setLineUp(true);
    }

    /**
     * The padding is shared, so this also moves any top or end line.
     */
    public void setLineDown(int pad) {
        mLinePad = pad;
        mLineDown = true;
        invalidate();
    }

    /**
     * Line on the end side, for a button beside another in a row.
     */
    public void setLineEnd(Context context) {
        mLineEnd = true;
        invalidate();
    }

    public void setLinePad(int pad) {
        mLinePad = pad;
        invalidate();
    }

    public void setFilterColor(int color) {
        mFilterColor = color;
        invalidate();
    }

    public void release() {
        setOnClickListener(null);
        mLinePaint = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (mLinePaint != null) {
            if (mLineUp) canvas.drawRect(mLinePad, 0, width - mLinePad, mLineSize, mLinePaint);
            if (mLineDown) canvas.drawRect(mLinePad, height - mLineSize, width - mLinePad, height, mLinePaint);
            if (mLineEnd) {
                // In right-to-left layout the end side is the left edge; end lines are padded at
                // top and bottom instead.
                if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                    canvas.drawRect(0, mLinePad, mLineSize, height - mLinePad, mLinePaint);
                } else {
                    canvas.drawRect(width - mLineSize, mLinePad, width, height - mLinePad, mLinePaint);
                }
            }
        }
        // Drawn last so it tints text and lines; 0 means none.
        if (mFilterColor != 0) canvas.drawColor(mFilterColor);
    }
}
