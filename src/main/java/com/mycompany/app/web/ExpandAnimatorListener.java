/*
 * Handles the end or cancel of the panel expand animation held in expandAnimator. A cancel clears
 * it at once and restores hand visibility. An end posts ExpandEndRunnable to the main handler,
 * which finishes the expansion.
 */
package com.mycompany.app.web;

import android.animation.Animator;

import com.mycompany.app.pref.PrefTts;

class ExpandAnimatorListener implements Animator.AnimatorListener
{
    final WebViewActivity activity;

    ExpandAnimatorListener(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animation)
    {
        WebViewActivity c = activity;
        // A cleared expandAnimator means the expansion was already finished or cancelled, so a
        // later callback does nothing.
        if(c.expandAnimator == null) {
            return;
        }
        c.expandAnimator = null;
        c.setHandVisible(PrefTts.handMode);
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        WebViewActivity c = activity;
        if(c.expandAnimator == null || c.mMainHandler == null) {
            return;
        }
        c.mMainHandler.post(new ExpandEndRunnable(this));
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
