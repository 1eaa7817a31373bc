/*
 * Copies each animated width from the collapse animator into collapseValue and queues
 * collapseUpdateTask on the UI thread. Frames stop being handled once the animator or main layout
 * is cleared.
 */
package com.mycompany.app.web;

import android.animation.ValueAnimator;

import com.mycompany.app.main.MainApp;

class CollapseAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    private final WebViewActivity activity;

    CollapseAnimatorUpdateListener(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator)
    {
        WebViewActivity c = activity;
        if(c.collapseAnimator == null || c.mainLayout == null) {
            return;
        }
        int newWidth = (int)animator.getAnimatedValue();
        if(c.collapseAnimator == null || c.mainLayout == null) {
            return;
        }
        c.collapseValue = newWidth;
        // collapsePosted coalesces frames: while it stays true, later frames only overwrite
        // collapseValue and queue no further task.
        if(!c.collapsePosted)
        {
            c.collapsePosted = true;
            MainApp.runOnUi(c.appContext, c.collapseUpdateTask);
        }
    }
}
