/*
 * Shows the on or off image for the checked flag, and updateImage runs whenever the flag or the
 * images change. setChecked can add a short pop. A set pressed colour fills the back only while
 * the view is pressed.
 */
package com.mycompany.app.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A check drawn with one image when checked and another when not; the callers flip it on click.
 */
public class MyButtonCheck extends AppCompatImageView {
    public boolean checked;
    public int mOnRes;
    public int mOffRes;
    public int mBgPreColor;

    public MyButtonCheck(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER);
    }

    public void setCheckImages(int onRes, int offRes) {
        mOnRes = onRes;
        mOffRes = offRes;
        updateImage();
    }

    /**
     * Any running pop is cancelled, so each toggle restarts at 80% scale and grows to full size
     * over 150 ms.
     */
    public void setChecked(boolean check, boolean anim) {
        checked = check;
        updateImage();
        if (anim) {
            animate().cancel();
            setScaleX(0.8f);
            setScaleY(0.8f);
            animate().scaleX(1f).scaleY(1f).setDuration(150).start();
        }
    }

    public void setBgPreColor(int color) {
        mBgPreColor = color;
        refreshDrawableState();
    }

    public void updateImage() {
        int res = checked ? mOnRes : mOffRes;
        // A zero resource means none was set, so the current image stays.
        if (res != 0) setImageResource(res);
    }

    public void release() {
        animate().cancel();
        setOnClickListener(null);
        setImageDrawable(null);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // With no pressed colour the background is left alone; otherwise it is replaced by that
        // colour while pressed and cleared to transparent on release.
        if (mBgPreColor != 0) setBackgroundColor(isPressed() ? mBgPreColor : 0);
    }
}
