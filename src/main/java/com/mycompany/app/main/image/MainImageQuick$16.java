package com.mycompany.app.main.image;

import android.transition.Transition;

/**
 * The side image has grown to the full screen: the crop view takes its place.
 */
class MainImageQuick$16 implements Transition.TransitionListener {
    public final MainImageQuick quick;

    public MainImageQuick$16(MainImageQuick quick) {
        this.quick = quick;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        quick.setCropMode(true);
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        quick.setCropMode(true);
    }

    @Override
    public final void onTransitionStart(Transition transition) {
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }
}
