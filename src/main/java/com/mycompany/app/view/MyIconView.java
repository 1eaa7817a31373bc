/*
 * Draws the icon in layers: an optional white disc under everything, a press circle, the image, a
 * dashed frame, then the news dot on top. Each setter stores its flag in a field and invalidates,
 * so onDraw picks it up.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Icon of the address bar or a floating page icon: a pressed circle, a red dot for news, a dashed
 * frame in setting mode; the floating icon sits on a white circle with a shadow.
 */
public class MyIconView extends AppCompatImageView {
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mRect = new RectF();
    /**
     * Colour of the circle drawn while pressed; 0 draws none.
     */
    public int mBgPreColor;
    public boolean mNoti;
    public boolean mSetting;
    public boolean mYouIcon;

    public MyIconView(Context context) {
        super(context);
    }

    /**
     * Selected marks the icon; a disabled one is drawn faint and takes no clicks.
     */
    public void setIconState(boolean selected, boolean enabled) {
        setSelected(selected);
        setEnabled(enabled);
        // Faded to 40 percent when disabled.
        setAlpha(enabled ? 1f : 0.4f);
    }

    public void setBgPreColor(int color) {
        mBgPreColor = color;
        invalidate();
    }

    public void setNoti(boolean noti, boolean anim) {
        mNoti = noti;
        invalidate();
        // Only clearing the dot with anim gives a small pulse, from 90 percent scale back to full
        // over 150 ms.
        if (anim && !noti) {
            setScaleX(0.9f);
            setScaleY(0.9f);
            animate().scaleX(1f).scaleY(1f).setDuration(150).start();
        }
    }

    public void setSetting(boolean setting) {
        mSetting = setting;
        invalidate();
    }

    public void setYouIcon(boolean youIcon) {
        mYouIcon = youIcon;
        // Raises the floating icon by 4 dp so its shadow shows.
        setElevation(youIcon ? 4 * getResources().getDisplayMetrics().density : 0);
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Largest circle that fits; a 48 by 40 view gives centre (24, 20) and radius 20.
        float radius = Math.min(cx, cy);
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        if (mYouIcon) {
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
        if (isPressed() && mBgPreColor != 0) {
            mPaint.setColor(mBgPreColor);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
        super.onDraw(canvas);
        if (mSetting) {
            float density = getResources().getDisplayMetrics().density;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(density);
            mPaint.setColor(0x80808080);
            mPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
            // Inset by one dp so the one dp stroke stays inside the view; dashes are 4 dp on and 4
            // dp off.
            mRect.set(density, density, getWidth() - density, getHeight() - density);
            canvas.drawRoundRect(mRect, 8 * density, 8 * density, mPaint);
            mPaint.setPathEffect(null);
        }
        if (mNoti) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFF44336);
            // Dot near the top end corner: in a 48 by 48 view the radius is 24, so the dot centres
            // at (40, 8) with radius 4.
            canvas.drawCircle(getWidth() - radius / 3, radius / 3, radius / 6, mPaint);
        }
    }

    /**
     * The download icon of a notice of found media, with its dot while new.
     */
    public void setDownIcon(boolean down, boolean noti) {
        setImageResource(com.mycompany.app.main.MainApp.nightMode
                ? com.mycompany.app.soulbrowser.R.drawable.outline_download_dark_24
                : com.mycompany.app.soulbrowser.R.drawable.outline_download_black_24);
        // The image follows night mode only; down decides just whether the dot may show.
        mNoti = down && noti;
        invalidate();
    }
}
