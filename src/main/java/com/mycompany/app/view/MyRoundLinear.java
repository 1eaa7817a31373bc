/*
 * A LinearLayout that paints its own rounded background: a filled path in backColor, plus a 1 px
 * stroke of the same path in mOutColor when that is non-zero. setRounded chooses which edges get
 * corners and installs a matching outline with clipping on, so the elevation shadow follows them.
 * setDarkMode, setColor and setBgOutColor change only colours. After release nulls the path,
 * onDraw paints no background.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * Menu box: backColor with corners of backRadius (top and/or bottom) and an outline of the out
 * colour, clipped so that the elevation shadow follows the corners.
 */
public class MyRoundLinear extends LinearLayout {
    public int backColor;
    public int backRadius;
    public int mOutColor;
    public boolean mRoundTop;
    public boolean mRoundBot;
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mRect = new RectF();
    public Path mPath = new Path();

    public MyRoundLinear(Context context) {
        super(context);
        // LinearLayout skips onDraw by default; without this the background path would never be
        // painted.
        setWillNotDraw(false);
        // Corner radius is 8 dp, e.g. 24 px at density 3.
        backRadius = Math.round(8 * context.getResources().getDisplayMetrics().density);
        backColor = 0xFFFFFFFF;
        mOutColor = 0x80757575;
    }

    public void setDarkMode(boolean dark) {
        backColor = dark ? 0xFF000000 : 0xFFFFFFFF;
        mOutColor = dark ? 0xC0757575 : 0x80757575;
        invalidate();
    }

    public void setColor(int color) {
        backColor = color;
        invalidate();
    }

    public void setBgOutColor(int color) {
        mOutColor = color;
        invalidate();
    }

    public void setRounded(boolean top, boolean bottom) {
        mRoundTop = top;
        mRoundBot = bottom;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                int radius = backRadius;
                if (mRoundTop && mRoundBot) {
                    outline.setRoundRect(0, 0, width, height, radius);
                } else if (mRoundTop) {
                    // Only the top is rounded. The outline extends radius below the view, so its
                    // lower corners fall outside and get clipped off, leaving square bottom
                    // corners.
                    outline.setRoundRect(0, 0, width, height + radius, radius);
                } else if (mRoundBot) {
                    // Mirror case: the outline starts radius above the view, so only the bottom
                    // corners stay rounded.
                    outline.setRoundRect(0, -radius, width, height, radius);
                } else {
                    outline.setRect(0, 0, width, height);
                }
            }
        });
        setClipToOutline(true);
        invalidate();
    }

    public void release() {
        setOnClickListener(null);
        mPath = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPath != null) {
            float radius = backRadius;
            float top = mRoundTop ? radius : 0;
            float bot = mRoundBot ? radius : 0;
            mRect.set(0, 0, getWidth(), getHeight());
            mPath.reset();
            // Each corner takes an x,y pair in the order top-left, top-right, bottom-right,
            // bottom-left. The first four values therefore round the top and the last four the
            // bottom.
            mPath.addRoundRect(mRect, new float[]{top, top, top, top, bot, bot, bot, bot}, Path.Direction.CW);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(backColor);
            canvas.drawPath(mPath, mPaint);
            if (mOutColor != 0) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(1);
                mPaint.setColor(mOutColor);
                canvas.drawPath(mPath, mPaint);
            }
        }
        // Called after the background so LinearLayout's own drawing, such as dividers, stays on
        // top.
        super.onDraw(canvas);
    }
}
