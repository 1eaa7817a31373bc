/*
 * View that draws a grey horizontal bar across its full width, mLineSize pixels thick, centred
 * vertically.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A horizontal line of the given thickness, centred in the view.
 */
public class MyLineView extends View {
    public Paint mPaint;
    public int mLineSize;

    public MyLineView(Context context) {
        super(context);
        // Half a dp rounded, at least 1 pixel.
        mLineSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        mPaint = new Paint();
        mPaint.setColor(0x40808080);
    }

    public void setLineSize(int size) {
        mLineSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height 10 and size 2 give top 4, so the bar spans 4 to 6.
        float top = (getHeight() - mLineSize) / 2f;
        canvas.drawRect(0, top, getWidth(), top + mLineSize, mPaint);
    }
}
