/*
 * Base for the floating button bars: subclasses add buttons through addButton and report their
 * total width. The shared code sizes each button as a 40dp square and paints a rounded, slightly
 * translucent background chosen by the night mode. showAt positions the bar inside a MyWebBody,
 * and finger drags move it. A drag is recognized by intercepting touches that pass the touch slop,
 * so a short tap still reaches its button while a longer move shifts the bar's translation.
 */
package com.mycompany.app.wview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyWebBody;

/**
 * A row of round buttons floating over the page (WebAreaView, WebAreaMenu): placed with showAt, dragged
 * by touch, coloured for the night mode.
 */
public abstract class WebAreaBar extends LinearLayout {
    public boolean isDark;
    public boolean isReleased;
    public boolean isTouched;
    public PointF downPoint;
    public PointF lastPoint;
    /**
     * 0 while the finger has not yet passed the slop, 1 once the touch has become a drag.
     */
    public int touchMode;
    /**
     * Side of each square button and the bar's height, in pixels: 40dp, e.g. 120 px at density 3.
     */
    public int mButtonSize;

    public WebAreaBar(Context context) {
        super(context);
        mButtonSize = Math.round(40 * context.getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void addButton(Context context, int res, View.OnClickListener listener) {
        AppCompatImageView button = new AppCompatImageView(context);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setImageResource(res);
        button.setOnClickListener(listener);
        addView(button, mButtonSize, mButtonSize);
    }

    /**
     * showAt uses this width for centring and clamping, so it must match the buttons actually
     * added.
     */
    public abstract int getViewWidth();

    public int getViewHeight() {
        return mButtonSize;
    }

    public void updateColor() {
        isDark = MainApp.nightMode;
        GradientDrawable back = new GradientDrawable();
        // The F0 alpha lets the page show faintly through the bar.
        back.setColor(isDark ? 0xF0303030 : 0xF0FFFFFF);
        // A radius of half the height rounds the ends into a pill.
        back.setCornerRadius(mButtonSize / 2f);
        setBackground(back);
        // Only ImageView children are tinted, and the mode is read at call time, so call this
        // after the buttons are added and again when the night mode changes.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ImageView) {
                ((ImageView) getChildAt(i)).setColorFilter(isDark ? 0xFFFAFAFA : 0xFF000000);
            }
        }
    }

    /**
     * Centres the bar above x, y in body (in the middle of body for -1234), kept inside it.
     */
    public void showAt(MyWebBody body, float x, float y) {
        if (body == null) return;
        int width = getViewWidth();
        int height = getViewHeight();
        // Example: x 500 and width 240 give left 380; y 800 and height 80 give top 680, which puts
        // the bar's bottom half a height above the point.
        float left = x == -1234 ? (body.getRectWidth() - width) / 2f : x - width / 2f;
        float top = y == -1234 ? (body.getRectHeight() - height) / 2f : y - height * 1.5f;
        // Clamps to 0 through (body width − bar width); if the bar is wider than the body, the
        // outer max pins it at 0.
        setTranslationX(Math.max(0, Math.min(body.getRectWidth() - width, left)));
        setTranslationY(Math.max(0, Math.min(body.getRectHeight() - height, top)));
    }

    /**
     * Touches that move past the slop drag the bar, also when they start on a button.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true on the first move past the slop takes the stream from the child button,
        // which then gets ACTION_CANCEL and does not click.
        return moveTouch(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming every event makes a drag that starts on the bar's background keep arriving
        // here.
        moveTouch(event);
        return true;
    }

    public boolean moveTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouched = true;
                touchMode = 0;
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift view-local coordinates.
                downPoint = new PointF(event.getRawX(), event.getRawY());
                lastPoint = new PointF(event.getRawX(), event.getRawY());
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downPoint == null || lastPoint == null) return false;
                // The slop is measured from the down point, but each step moves by the change
                // since lastPoint, so the bar follows the finger without jumping.
                if (touchMode == 0 && Math.hypot(event.getRawX() - downPoint.x, event.getRawY() - downPoint.y)
                        < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return false;
                }
                touchMode = 1;
                setTranslationX(getTranslationX() + event.getRawX() - lastPoint.x);
                setTranslationY(getTranslationY() + event.getRawY() - lastPoint.y);
                lastPoint.set(event.getRawX(), event.getRawY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Tells the caller whether the gesture was a drag, so an intercepted up does not
                // also count as a tap.
                boolean moved = touchMode == 1;
                isTouched = false;
                touchMode = 0;
                return moved;
        }
        return false;
    }
}
