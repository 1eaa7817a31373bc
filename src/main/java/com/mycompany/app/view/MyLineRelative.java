/*
 * Relative layout that draws a padded line along its bottom edge after its children, until release
 * drops the paint.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;

/**
 * Item box that draws a thin line along its bottom, padded at both ends.
 */
public class MyLineRelative extends RelativeLayout {
    public Paint mLinePaint;
    public int mLinePad;
    public int mLineSize;

    public MyLineRelative(Context context) {
        super(context);
        setWillNotDraw(false);
        // Half a dp rounded, at least 1 pixel.
        mLineSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        mLinePaint = new Paint();
        mLinePaint.setColor(0x40808080);
        mLinePaint.setStyle(Paint.Style.FILL);
    }

    public void setLinePad(int pad) {
        mLinePad = pad;
        invalidate();
    }

    public void release() {
        mLinePaint = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mLinePaint == null) return;
        int height = getHeight();
        // Covers the bottom mLineSize pixels, inset by mLinePad at each end; with width 100 and
        // pad 16 it runs from 16 to 84.
        canvas.drawRect(mLinePad, height - mLineSize, getWidth() - mLinePad, height, mLinePaint);
    }
}
