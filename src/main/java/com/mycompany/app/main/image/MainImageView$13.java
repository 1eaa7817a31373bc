package com.mycompany.app.main.image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The crop view's fade is over: a faded out view is hidden and takes its full alpha back.
 */
class MainImageView$13 extends AnimatorListenerAdapter {
    public final MainImageView view;

    public MainImageView$13(MainImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.fadeAnimator = null;
        if (!view.fadeIn) {
            view.setVisibility(View.INVISIBLE);
            view.setAlpha(1f);
        }
    }
}
