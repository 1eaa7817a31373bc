package com.mycompany.app.view;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

/**
 * Root layout of a full screen list: it gives its colour to the window's system bars, and with
 * auto show fades in when attached.
 */
public class MyMainRelative extends RelativeLayout {
    public Window mWindow;
    public boolean mAutoShow;

    public MyMainRelative(Context context) {
        super(context);
    }

    public void setWindow(Window window) {
        mWindow = window;
    }

    public void setWindowColor(Window window, int color) {
        if (window != null) mWindow = window;
        setBackgroundColor(color);
        if (mWindow == null) return;
        mWindow.setStatusBarColor(color);
        mWindow.setNavigationBarColor(color);
    }

    public void enableAutoShow() {
        mAutoShow = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mAutoShow) return;
        setAlpha(0f);
        setVisibility(View.VISIBLE);
        animate().alpha(1f).setDuration(200).start();
    }
}
