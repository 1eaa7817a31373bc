package com.mycompany.app.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame around the page; the overlay views are placed in it.
 */
public class MyWebBody extends FrameLayout {
    // the page's native ad (WebViewActivity$518), held at the body's bottom; null takes it away
    public MyAdNative mNativeAd;

    public void setNativeAd(MyAdNative ad, boolean dark) {
        if (mNativeAd != null) {
            removeView(mNativeAd);
        }
        mNativeAd = ad;
        if (ad != null) {
            if (ad.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) ad.getParent()).removeView(ad);
            }
            ad.setBackgroundColor(dark ? 0xFF202020 : 0xFFFFFFFF);
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        }
    }

    public interface HandListener {
        void onHandTouch();
    }

    // one-handed mode: a touch above the page, within handHeight, goes to the hand listener
    public HandListener mHandListener;
    public int mHandHeight;

    public void setHandListener(HandListener listener, int handHeight) {
        mHandListener = listener;
        mHandHeight = handHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        if (mHandListener != null && event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN
                && event.getY() < mHandHeight) {
            mHandListener.onHandTouch();
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    public MyWebBody(Context context) {
        super(context);
    }

    /**
     * Width inside the padding, where the page is drawn.
     */
    public int getRectWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public int getRectHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
