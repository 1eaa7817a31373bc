package com.mycompany.app.wview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyWebBody;

/**
 * Tool bar of the area mode over the page, with run, scroll, guide and close buttons. It is placed
 * with showAt and can be dragged.
 */
public class WebAreaView extends LinearLayout {
    public interface WebAreaListener {
        void onCommand();

        void onScroll();

        void onGuide();

        void onClose();
    }

    public WebAreaListener mListener;
    public boolean isDark;
    public boolean isReleased;
    public boolean isTouched;
    public PointF downPoint;
    public PointF lastPoint;
    public int touchMode;
    public int mButtonSize;

    public WebAreaView(Context context) {
        super(context);
        mButtonSize = Math.round(40 * context.getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addButton(context, R.drawable.outline_check_black_24, 0);
        addButton(context, R.drawable.outline_swipe_down_black_24, 1);
        addButton(context, R.drawable.outline_contact_support_black_20, 2);
        addButton(context, R.drawable.outline_close_black_18, 3);
        updateColor();
    }

    public void addButton(Context context, int res, int which) {
        AppCompatImageView button = new AppCompatImageView(context);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setImageResource(res);
        button.setOnClickListener(v -> {
            WebAreaListener listener = mListener;
            if (listener == null) return;
            if (which == 0) {
                listener.onCommand();
            } else if (which == 1) {
                listener.onScroll();
            } else if (which == 2) {
                listener.onGuide();
            } else {
                listener.onClose();
            }
        });
        addView(button, mButtonSize, mButtonSize);
    }

    public void setFltListener(WebAreaListener listener) {
        mListener = listener;
    }

    public int getViewWidth() {
        return mButtonSize * 4;
    }

    public int getViewHeight() {
        return mButtonSize;
    }

    public void updateColor() {
        isDark = MainApp.nightMode;
        GradientDrawable back = new GradientDrawable();
        back.setColor(isDark ? 0xF0303030 : 0xF0FFFFFF);
        back.setCornerRadius(mButtonSize / 2f);
        setBackground(back);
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
        float left = x == -1234 ? (body.getRectWidth() - width) / 2f : x - width / 2f;
        float top = y == -1234 ? (body.getRectHeight() - height) / 2f : y - height * 1.5f;
        setTranslationX(Math.max(0, Math.min(body.getRectWidth() - width, left)));
        setTranslationY(Math.max(0, Math.min(body.getRectHeight() - height, top)));
    }

    public void release() {
        isReleased = true;
        mListener = null;
    }

    /**
     * Touches that move past the slop drag the bar, also when they start on a button.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return moveTouch(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        moveTouch(event);
        return true;
    }

    public boolean moveTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouched = true;
                touchMode = 0;
                downPoint = new PointF(event.getRawX(), event.getRawY());
                lastPoint = new PointF(event.getRawX(), event.getRawY());
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downPoint == null || lastPoint == null) return false;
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
                boolean moved = touchMode == 1;
                isTouched = false;
                touchMode = 0;
                return moved;
        }
        return false;
    }
}
