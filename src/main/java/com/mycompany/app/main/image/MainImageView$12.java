package com.mycompany.app.main.image;

import android.animation.ValueAnimator;

/**
 * Each step of the crop view's fade sets its alpha.
 */
class MainImageView$12 implements ValueAnimator.AnimatorUpdateListener {
    public final MainImageView view;

    public MainImageView$12(MainImageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.setAlpha((Float) animation.getAnimatedValue());
    }
}
