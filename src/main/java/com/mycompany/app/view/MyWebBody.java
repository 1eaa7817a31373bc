package com.mycompany.app.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Frame around the page; the overlay views are placed in it.
 */
public class MyWebBody extends FrameLayout {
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
