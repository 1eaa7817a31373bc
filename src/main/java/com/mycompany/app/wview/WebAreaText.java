/*
 * Floating pill label that shows a link's text over the page, 200 by 40 dp, on one line. Its
 * placement and dragging repeat the logic of WebAreaBar's showAt and moveTouch. showAt places the
 * label with the same clamping. onTouchEvent moves the label once a touch passes the slop, and
 * otherwise leaves taps and long presses to the TextView's own handling.
 */
package com.mycompany.app.wview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyWebBody;

/**
 * Shows the text of a touched link over the page. It is placed with showAt and can be dragged.
 */
public class WebAreaText extends AppCompatTextView {
    public boolean isDark;
    public boolean isReleased;
    public boolean isTouched;
    public PointF downPoint;
    public PointF lastPoint;
    public int touchMode;
    /**
     * Fixed size in pixels, e.g. 600 by 120 at density 3; showAt uses it for centring and
     * clamping, whatever the text length.
     */
    public int mWidth;
    public int mHeight;

    public WebAreaText(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mWidth = Math.round(200 * density);
        mHeight = Math.round(40 * density);
        int pad = Math.round(12 * density);
        setPadding(pad, 0, pad, 0);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // Long link text is cut with an ellipsis at the end, so the label stays one line high.
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        updateColor();
    }

    public void setLinkText(String text) {
        setText(text);
    }

    public int getViewWidth() {
        return mWidth;
    }

    public int getViewHeight() {
        return mHeight;
    }

    /**
     * Reads the night mode at call time, so it must be called again after the mode changes.
     */
    public void updateColor() {
        isDark = MainApp.nightMode;
        GradientDrawable back = new GradientDrawable();
        back.setColor(isDark ? 0xF0303030 : 0xF0FFFFFF);
        back.setCornerRadius(mHeight / 2f);
        setBackground(back);
        setTextColor(isDark ? 0xFFFAFAFA : 0xFF000000);
    }

    /**
     * Centres the label above x, y in body (in the middle of body for -1234), kept inside it.
     */
    public void showAt(MyWebBody body, float x, float y) {
        if (body == null) return;
        float left = x == -1234 ? (body.getRectWidth() - mWidth) / 2f : x - mWidth / 2f;
        // Example: y 300 with a height of 120 gives top 120, so the label's bottom sits half a
        // height above the touch.
        float top = y == -1234 ? (body.getRectHeight() - mHeight) / 2f : y - mHeight * 1.5f;
        // If the body is narrower than mWidth, the outer max pins the left edge at 0.
        setTranslationX(Math.max(0, Math.min(body.getRectWidth() - mWidth, left)));
        setTranslationY(Math.max(0, Math.min(body.getRectHeight() - mHeight, top)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isTouched = true;
                touchMode = 0;
                downPoint = new PointF(event.getRawX(), event.getRawY());
                lastPoint = new PointF(event.getRawX(), event.getRawY());
                // Passing the down on lets the TextView start its press and long-press handling,
                // which taps rely on.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves that arrive without a recorded down are consumed and ignored.
                if (downPoint == null || lastPoint == null) return true;
                if (touchMode == 0 && Math.hypot(event.getRawX() - downPoint.x, event.getRawY() - downPoint.y)
                        < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;
                }
                touchMode = 1;
                // Once dragging starts, the pending long press and the pressed state are cleared,
                // so a drag never fires them.
                cancelLongPress();
                setPressed(false);
                setTranslationX(getTranslationX() + event.getRawX() - lastPoint.x);
                setTranslationY(getTranslationY() + event.getRawY() - lastPoint.y);
                lastPoint.set(event.getRawX(), event.getRawY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean moved = touchMode == 1;
                isTouched = false;
                touchMode = 0;
                // A finished drag is consumed here so its up does not become a click; a tap falls
                // through to the TextView.
                if (moved) return true;
                break;
        }
        // Ups of taps and any other actions reach the TextView here; moves never do, so its own
        // movement check cannot cancel a press.
        return super.onTouchEvent(event);
    }
}
