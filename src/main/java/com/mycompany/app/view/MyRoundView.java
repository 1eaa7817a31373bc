package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The box behind a search or address edit, inset by mInset. mMode 0 rounds the ends fully,
 * other modes use small corners.
 */
public class MyRoundView extends View {
    public int mInset;
    public int mMode;
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mRect = new RectF();

    public MyRoundView(Context context) {
        super(context);
        mPaint.setColor(0x1A808080);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(mInset, mInset, getWidth() - mInset, getHeight() - mInset);
        float radius = mMode == 0 ? mRect.height() / 2 : mInset;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
