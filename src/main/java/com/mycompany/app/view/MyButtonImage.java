package com.mycompany.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatImageView;

import com.mycompany.app.main.MainApp;

/**
 * Image button: a back colour for the normal and the pressed state (a round rect of
 * mBgPreRadius), icon colours for both states and a red dot for news.
 */
public class MyButtonImage extends AppCompatImageView {
    public Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mRect = new RectF();
    public int mBgNorColor;
    public int mBgPreColor;
    public float mBgPreRadius;
    public boolean mNoti;
    public boolean mActivated;
    public Paint mNotiPaint;

    public MyButtonImage(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER);
    }

    public void setBackColors(int norColor, int preColor) {
        mBgNorColor = norColor;
        mBgPreColor = preColor;
        invalidate();
    }

    /**
     * The round button's back for the theme: dark or light, with its pressed colour.
     */
    public void setBgColors(boolean dark) {
        setBackColors(dark ? 0xFF3F3F3F : 0xFFFAFAFA, dark ? MainApp.COLOR_PRESS_DARK : MainApp.COLOR_PRESS);
    }

    public void setBgNorColor(int color) {
        mBgNorColor = color;
        invalidate();
    }

    public void setBgPreColor(int color) {
        mBgPreColor = color;
        invalidate();
    }

    public void setBgPreRadius(float radius) {
        mBgPreRadius = radius;
        invalidate();
    }

    public void setIconColors(int norColor, int preColor) {
        setImageTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{preColor, norColor}));
    }

    /**
     * The icon is drawn with at most this alpha.
     */
    public void setMaxAlpha(float alpha) {
        setImageAlpha(Math.round(255 * Math.max(0f, Math.min(1f, alpha))));
    }

    public void setNoti(boolean noti) {
        mNoti = noti;
        invalidate();
    }

    /**
     * Pads the icon by pad at the sides, and also at top and bottom when all is true.
     */
    public void setPadSize(int pad, boolean all) {
        setPadding(pad, all ? pad : getPaddingTop(), pad, all ? pad : getPaddingBottom());
    }

    /**
     * Keeps the pressed background while the button's menu is open.
     */
    public void updateActivated(boolean activated) {
        mActivated = activated;
        invalidate();
    }

    public void release() {
        setOnClickListener(null);
        setImageDrawable(null);
        mNotiPaint = null;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = (isPressed() || mActivated) && mBgPreColor != 0 ? mBgPreColor : mBgNorColor;
        if (color != 0) {
            mBgPaint.setColor(color);
            mRect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(mRect, mBgPreRadius, mBgPreRadius, mBgPaint);
        }
        super.onDraw(canvas);
        if (mNoti) {
            if (mNotiPaint == null) {
                mNotiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mNotiPaint.setColor(0xFFF44336);
            }
            float radius = Math.min(getWidth(), getHeight()) / 12f;
            float x = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? radius * 3 : getWidth() - radius * 3;
            canvas.drawCircle(x, radius * 3, radius, mNotiPaint);
        }
    }
}
