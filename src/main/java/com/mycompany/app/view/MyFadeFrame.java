/*
 * Fades itself in and out, and with auto hide fades out again a fixed delay after it is shown or
 * last touched. Showing, hiding and touches share one runnable, mHideRun, which each path removes
 * before it may post it again, so at most one hide is pending. A fade listener hears the start and
 * end of each fade, and a size listener hears each size change.
 */
package com.mycompany.app.view;

import com.mycompany.app.image.ImageSizeListener;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that fades in and out. With auto hide it fades out a while after it is shown or touched.
 */
public class MyFadeFrame extends FrameLayout {
    public ImageSizeListener mSizeListener;

    public void setSizeListener(ImageSizeListener listener) {
        mSizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSizeListener != null) mSizeListener.onSizeChanged(this, w, h);
    }

    /**
     * Delay in milliseconds before an auto hide.
     */
    public static final long HIDE_DELAY = 3000;

    public MyFadeListener mListener;
    public boolean mAutoHide;
    public boolean mTouchable;
    public boolean mFadeVisible;
    /**
     * One instance, so removeCallbacks can find what postDelayed queued.
     */
    public Runnable mHideRun = () -> hide(true);

    public MyFadeFrame(Context context) {
        super(context);
    }

    public void setListener(MyFadeListener listener) {
        mListener = listener;
    }

    public void setAutoHide(boolean autoHide) {
        mAutoHide = autoHide;
        removeCallbacks(mHideRun);
        if (autoHide && mFadeVisible) postDelayed(mHideRun, HIDE_DELAY);
    }

    public void setTouchable(boolean touchable) {
        mTouchable = touchable;
    }

    public boolean isFadeVisible() {
        return mFadeVisible;
    }

    public void setFadeVisible(boolean visible) {
        if (!visible) {
            hide(true);
            return;
        }
        mFadeVisible = true;
        removeCallbacks(mHideRun);
        animate().cancel();
        if (mListener != null) mListener.onFadeStart(true, true);
        // Starts from transparent only when not already shown, so a frame that is fading out fades
        // back in from its current alpha.
        if (getVisibility() != View.VISIBLE) {
            setAlpha(0f);
            setVisibility(View.VISIBLE);
        }
        animate().alpha(1f).setDuration(200).withEndAction(() -> {
            if (mListener != null) mListener.onFadeEnd(true);
        }).start();
        if (mAutoHide) postDelayed(mHideRun, HIDE_DELAY);
    }

    public void hide(boolean anim) {
        mFadeVisible = false;
        removeCallbacks(mHideRun);
        // Cancelling drops the end action of a running fade-in, so onFadeEnd(true) does not follow
        // this hide.
        animate().cancel();
        if (mListener != null) mListener.onFadeStart(false, anim);
        // Without animation, or when not visible, it goes gone and reports at once.
        if (anim && getVisibility() == View.VISIBLE) {
            animate().alpha(0f).setDuration(200).withEndAction(this::onHidden).start();
        } else {
            onHidden();
        }
    }

    public void onHidden() {
        setVisibility(View.GONE);
        if (mListener != null) mListener.onFadeEnd(false);
    }

    public void release() {
        removeCallbacks(mHideRun);
        animate().cancel();
        mListener = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch while shown pushes the auto hide back by the full delay.
        if (mAutoHide && mFadeVisible) {
            removeCallbacks(mHideRun);
            postDelayed(mHideRun, HIDE_DELAY);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touchable frames consume touches themselves, so they go no further.
        if (mTouchable) return true;
        return super.onTouchEvent(event);
    }
}
