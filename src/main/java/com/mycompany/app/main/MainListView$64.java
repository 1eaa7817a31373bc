/*
 * Animation listener that acts only when an animation ends. If the owner's animation state is -1
 * and the animation view still exists, it hides that view and marks it as not shown.
 */
package com.mycompany.app.main;

import android.animation.Animator;

class MainListView$64
    implements android.animation.Animator.AnimatorListener
{

    public final MainListView owner;

    public MainListView$64(MainListView mainlistview1)
    {
        owner = mainlistview1;
    }

    public final void onAnimationCancel(Animator animator)
    {
    }

    public final void onAnimationEnd(Animator animator)
    {
        if (owner.animState == -1 && owner.animView != null)
        {
            // 8 is View.GONE; the shown flag is cleared at the same time so the owner's record
            // matches the view.
            owner.animView.setVisibility(8);
            owner.setAnimViewShown(false);
        }
    }

    public final void onAnimationRepeat(Animator animator)
    {
    }

    public final void onAnimationStart(Animator animator)
    {
    }
}
