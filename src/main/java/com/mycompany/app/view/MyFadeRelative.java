/*
 * Relative layout that fades itself out, reports the fade, and tells a size listener of each size
 * change. hide cancels any running fade and tells the listener the fade starts. It ends in
 * onHidden, which makes the view gone and reports the end.
 */
package com.mycompany.app.view;

import com.mycompany.app.image.ImageSizeListener;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class MyFadeRelative extends RelativeLayout {
    public ImageSizeListener mSizeListener;

    public void setSizeListener(ImageSizeListener listener) {
        mSizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSizeListener != null) mSizeListener.onSizeChanged(this, w, h);
    }

    public MyFadeListener mListener;

    public MyFadeRelative(Context context) {
        super(context);
    }

    public void setListener(MyFadeListener listener) {
        mListener = listener;
    }

    public void hide(boolean anim) {
        animate().cancel();
        if (mListener != null) mListener.onFadeStart(false, anim);
        // Animates only when visible; otherwise onHidden runs at once.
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
}
