/*
 * Linear layout shown or hidden either at once or by a 200 ms alpha fade.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class MyFadeLinear extends LinearLayout {
    /**
     * True while a fade-out runs, so isVisibleNow already reports the view as hidden.
     */
    public boolean mHiding;

    public MyFadeLinear(Context context) {
        super(context);
    }

    public boolean isVisibleNow() {
        return !mHiding && getVisibility() == View.VISIBLE;
    }

    /**
     * Fades to hidden (hide true) or shown, at once when anim is false.
     */
    public void hide(boolean hide, boolean anim) {
        animate().cancel();
        mHiding = hide;
        if (!hide) {
            setVisibility(View.VISIBLE);
            if (anim) {
                animate().alpha(1f).setDuration(200).start();
            } else {
                setAlpha(1f);
            }
            return;
        }
        if (anim && getVisibility() == View.VISIBLE) {
            animate().alpha(0f).setDuration(200).withEndAction(() -> {
                // Skips the hide if a later call has cleared mHiding.
                if (!mHiding) return;
                mHiding = false;
                setVisibility(View.GONE);
                setAlpha(1f);
            }).start();
        } else {
            // Hides at once when not animating or not visible; alpha goes back to 1 so a later
            // show without a fade is opaque.
            mHiding = false;
            setVisibility(View.GONE);
            setAlpha(1f);
        }
    }
}
