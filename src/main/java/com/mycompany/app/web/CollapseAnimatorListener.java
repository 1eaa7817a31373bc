/*
 * Handles the end or cancel of the panel collapse animation held in the activity's
 * collapseAnimator. A cancel clears it at once and restores hand visibility. An end posts
 * CollapseEndRunnable to the main handler, which finishes the collapse.
 */
package com.mycompany.app.web;

import android.animation.Animator;

import com.mycompany.app.pref.PrefTts;

class CollapseAnimatorListener implements Animator.AnimatorListener
{
    final WebViewActivity activity;

    CollapseAnimatorListener(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animation)
    {
        WebViewActivity c = activity;
        // A cleared collapseAnimator means the collapse was already finished or cancelled, so a
        // later callback does nothing.
        if(c.collapseAnimator == null) {
            return;
        }
        c.collapseAnimator = null;
        c.setHandVisible(PrefTts.handMode);
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        WebViewActivity c= activity;
        if(c.collapseAnimator == null || c.mMainHandler == null) {
            return;
        }
        c.mMainHandler.post(new CollapseEndRunnable(this));
    }

    @Override
    public final void onAnimationRepeat(Animator animation)
    {
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
    }
}
