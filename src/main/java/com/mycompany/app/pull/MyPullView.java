/*
 * Draws a pull-to-refresh indicator and decides, from touch events handed to handleTouch, whether
 * a drag is a pull. A drag that first moves down starts a pull, shows the view and redraws it; on
 * release it refreshes when the pull reached mThreshold pixels, and cancelPull hides the view when
 * a pull ends. onDraw turns the pull distance into a circle whose arc fills as the pull nears the
 * threshold.
 */
package com.mycompany.app.pull;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pull to refresh over the page: a round mark follows a downward pull from the top; letting go
 * past the threshold asks the listener to refresh, short of it the mark goes back.
 */
public class MyPullView extends View {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public OnRefreshListener mListener;
    public float mStartY;
    public float mPull;
    public boolean mPulling;
    public boolean mDark;
    public int mThreshold;
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mRect = new RectF();

    public MyPullView(Context context) {
        super(context);
        // 96 dp converted to pixels: at density 2.0 the threshold is 192 px.
        mThreshold = Math.round(96 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setThemeColor(boolean dark) {
        mDark = dark;
        invalidate();
    }

    /**
     * Touch at y with a MotionEvent action; true while the touch is taken by the pull.
     */
    public boolean handleTouch(float x, float y, int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // DOWN only records the start and returns false, leaving the touch to the caller.
                mStartY = y;
                mPulling = false;
                mPull = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                float pull = y - mStartY;
                // A pull only begins with a downward move; once begun, moving back above the start
                // keeps the touch but clamps the pull at 0.
                if (!mPulling && pull <= 0) return false;
                mPulling = true;
                mPull = Math.max(0, pull);
                setVisibility(View.VISIBLE);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mPulling) return false;
                boolean refresh = mPull >= mThreshold;
                // The view is hidden before the listener runs, so a refresh starts with the
                // indicator gone.
                cancelPull();
                if (refresh && mListener != null) mListener.onRefresh();
                return true;
            case MotionEvent.ACTION_CANCEL:
                boolean pulling = mPulling;
                cancelPull();
                return pulling;
        }
        return mPulling;
    }

    public void cancelPull() {
        mPulling = false;
        mPull = 0;
        setVisibility(View.GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mPulling) return;
        // With a 192 px threshold and a 96 px pull: progress 0.5, radius 48, cy 48 + 24 = 72, and
        // the arc sweeps 180 degrees clockwise from the top; it turns blue once the pull reaches
        // the threshold.
        float progress = Math.min(1f, mPull / mThreshold);
        float radius = mThreshold / 4f;
        float cx = getWidth() / 2f;
        float cy = Math.min(mPull, mThreshold) / 2f + radius / 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mDark ? 0xFF424242 : 0xFFFFFFFF);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(radius / 5);
        mPaint.setColor(progress >= 1f ? 0xFF2196F3 : 0xFF9E9E9E);
        mRect.set(cx - radius / 2, cy - radius / 2, cx + radius / 2, cy + radius / 2);
        canvas.drawArc(mRect, -90, 360 * progress, false, mPaint);
    }
}
