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
