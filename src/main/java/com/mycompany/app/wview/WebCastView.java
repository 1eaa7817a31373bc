package com.mycompany.app.wview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the cast button; it is shown only while casting is available, as the listener tells.
 */
public class WebCastView extends FrameLayout {
    public abstract static class MyCastAvailListener {
        public abstract boolean isCastAvailable();

        public abstract void onAvailChanged();

        public abstract void onCastView(View view);
    }

    public MyCastAvailListener mListener;

    public WebCastView(Context context) {
        super(context);
    }

    /**
     * Shows or hides the view as casting is available and tells the listener; a shown view is
     * handed to it.
     */
    public void setAvailListener(MyCastAvailListener listener) {
        mListener = listener;
        if (listener == null) return;
        boolean avail = listener.isCastAvailable();
        setVisibility(avail ? View.VISIBLE : View.GONE);
        listener.onAvailChanged();
        if (avail) listener.onCastView(this);
    }
}
