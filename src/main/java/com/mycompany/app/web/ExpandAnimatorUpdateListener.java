/*
 * Copies each animated width from the expand animator into expandValue and queues expandUpdateTask
 * on the UI thread. Frames stop being handled once the animator or main layout is cleared.
 */
package com.mycompany.app.web;

import android.animation.ValueAnimator;

import com.mycompany.app.main.MainApp;

class ExpandAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    private final WebViewActivity activity;

    ExpandAnimatorUpdateListener(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator)
    {
        WebViewActivity c = activity;
        if(c.expandAnimator == null || c.mainLayout == null) {
            return;
        }
        int newWidth = (int)animator.getAnimatedValue();
        if(c.expandAnimator == null || c.mainLayout == null) {
            return;
        }
        c.expandValue = newWidth;
        // expandPosted coalesces frames: while it stays true, later frames only overwrite
        // expandValue and queue no further task.
        if(!c.expandPosted)
        {
            c.expandPosted = true;
            MainApp.runOnUi(c.appContext, c.expandUpdateTask);
        }
    }
}
