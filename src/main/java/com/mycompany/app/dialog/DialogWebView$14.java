/*
 * Turns a fast horizontal fling into back or forward navigation, but only while a web view exists
 * and mTouchState is 0; the base class result is always returned.
 */
package com.mycompany.app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DialogWebView$14 extends GestureDetector.SimpleOnGestureListener {
    public final DialogWebView dialog;

    public DialogWebView$14(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (this.dialog.mWebView == null) {
            return false;
        }
        if (this.dialog.mTouchState == 0) {
            // Navi type 1 reacts only to rightward flings faster than 600 px/s. For example,
            // velocityX 800 goes back, or forward when mIsRtl is set. Type 2 needs velocityX below
            // -600 and goes forward, or back under RTL.
            if (this.dialog.mNaviType == 1) {
                if (velocityX > 600.0f) {
                    if (this.dialog.mIsRtl) {
                        this.dialog.goForward();
                    } else {
                        this.dialog.goBack();
                    }
                }
            } else if (this.dialog.mNaviType == 2 && velocityX < -600.0f) {
                if (this.dialog.mIsRtl) {
                    this.dialog.goBack();
                } else {
                    this.dialog.goForward();
                }
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
