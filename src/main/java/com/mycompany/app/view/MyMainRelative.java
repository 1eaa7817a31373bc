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

    public com.mycompany.app.image.ImageSizeListener mSizeListener;

    public void setSizeListener(com.mycompany.app.image.ImageSizeListener listener) {
        mSizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSizeListener != null) mSizeListener.onSizeChanged(this, w, h);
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

    /**
     * Lays the view out at the whole height of its content, at most limit / (width * 32) rows, from its top, so a
     * drawing takes all of it; the listener is told once that layout has run.
     */
    public void captureScreen(android.view.View view, long limit, MyWebCoord.MyCaptureListener listener) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (view instanceof android.webkit.WebView) {
            height = Math.max(height, Math.round(((android.webkit.WebView) view).getContentHeight()
                    * getResources().getDisplayMetrics().density));
        }
        if (limit > 0 && width > 0) {
            height = (int) Math.min(height, limit / ((long) width * 32));
        }
        view.scrollTo(0, 0);
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
        post(listener::onCaptureReady);
    }
}
