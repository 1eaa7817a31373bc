/*
 * Draws an on/off switch as a rounded track and a round thumb placed by mPos, which runs from 0
 * (off) to 1 (on). setChecked stores the state and either sets mPos at once or animates it over
 * 150 ms, redrawing at each step. onDraw takes its colors from mChecked and the thumb's place from
 * mPos.
 */
package com.mycompany.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * An on/off switch drawn as a track and a thumb; its owner sets the state on click.
 */
public class MySwitchView extends View {
    public boolean mChecked;
    public float mPos;
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mRect = new RectF();
    public ValueAnimator mAnimator;

    public MySwitchView(Context context) {
        super(context);
    }

    public void setChecked(boolean checked, boolean anim) {
        mChecked = checked;
        // Any earlier animation is stopped first, so it cannot keep writing mPos after the new
        // state is set.
        if (mAnimator != null) mAnimator.cancel();
        float target = checked ? 1f : 0f;
        if (!anim) {
            mPos = target;
            invalidate();
            return;
        }
        // Starting from the current mPos lets a toggle reversed mid-way carry on from there
        // instead of jumping.
        mAnimator = ValueAnimator.ofFloat(mPos, target);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(animation -> {
            mPos = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 200 by 60 view gives height 60 and a track 108 wide from x 46, with pad 10
        // and thumb radius 25; the thumb centre moves from 76 to 124 as mPos goes from 0 to 1.
        float height = Math.min(getHeight(), getWidth() / 2f);
        float width = height * 1.8f;
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        float pad = height / 6;
        mRect.set(left, top + pad, left + width, top + height - pad);
        mPaint.setColor(mChecked ? 0x802196F3 : 0x80808080);
        canvas.drawRoundRect(mRect, mRect.height() / 2, mRect.height() / 2, mPaint);
        float radius = height / 2;
        float cx = left + radius + (width - height) * mPos;
        mPaint.setColor(mChecked ? 0xFF2196F3 : 0xFFF5F5F5);
        canvas.drawCircle(cx, top + radius, radius - pad / 2, mPaint);
    }
}
