/*
 * Four-button bar whose buttons forward to one WebAreaListener by their index, in the order added:
 * 0 run, 1 scroll, 2 guide, 3 close. Its width is four button sizes, which showAt uses for
 * centring. release detaches the listener, so later taps do nothing.
 */
package com.mycompany.app.wview;

import android.content.Context;

import com.mycompany.app.soulbrowser.R;

/**
 * Tool bar of the area mode over the page, with run, scroll, guide and close buttons. It is placed
 * with showAt and can be dragged.
 */
public class WebAreaView extends WebAreaBar {
    public interface WebAreaListener {
        void onCommand();

        void onScroll();

        void onGuide();

        void onClose();
    }

    public WebAreaListener mListener;

    public WebAreaView(Context context) {
        super(context);
        addButton(context, R.drawable.outline_check_black_24, 0);
        addButton(context, R.drawable.outline_swipe_down_black_24, 1);
        addButton(context, R.drawable.outline_contact_support_black_20, 2);
        addButton(context, R.drawable.outline_close_black_18, 3);
        updateColor();
    }

    /**
     * Any index other than 0 to 2 maps to onClose; the listener is read at click time, so one set
     * later still receives the taps.
     */
    public void addButton(Context context, int res, int which) {
        addButton(context, res, v -> {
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
    }

    public void setFltListener(WebAreaListener listener) {
        mListener = listener;
    }

    @Override
    public int getViewWidth() {
        return mButtonSize * 4;
    }

    /**
     * After release the buttons stay visible but call nothing until a new listener is set.
     */
    public void release() {
        isReleased = true;
        mListener = null;
    }
}
