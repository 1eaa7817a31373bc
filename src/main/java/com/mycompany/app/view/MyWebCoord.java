package com.mycompany.app.view;

import android.content.Context;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The page's coordinator: the app bar scrolls away with the page over it. A touch goes first to the
 * touch listener (the pull to refresh); once it takes a move, the rest of the gesture is its own.
 */
public class MyWebCoord extends CoordinatorLayout {
    public interface MyCaptureListener {
        void onCaptureReady();
    }

    public interface MyTouchListener {
        boolean onPullTouch(float x, float y, int dir);
    }

    public MyTouchListener mTouchListener;

    public MyWebCoord(Context context) {
        super(context);
    }

    public void setTouchListener(MyTouchListener listener) {
        mTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTouchListener != null && mTouchListener.onPullTouch(ev.getX(), ev.getY(), ev.getActionMasked())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    // a touch that no child takes stays with the coordinator, for the pull
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchListener != null && (mTouchListener.onPullTouch(ev.getX(), ev.getY(), ev.getActionMasked())
                || ev.getActionMasked() == MotionEvent.ACTION_DOWN)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
