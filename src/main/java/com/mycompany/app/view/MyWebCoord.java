package com.mycompany.app.view;

import android.content.Context;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class MyWebCoord extends CoordinatorLayout {
    public interface MyCaptureListener {
        void onCaptureReady();
    }

    public interface MyTouchListener {
        boolean onPullTouch(float x, float y, int dir);
    }

    public MyWebCoord(Context context) {
        super(context);
    }
}
