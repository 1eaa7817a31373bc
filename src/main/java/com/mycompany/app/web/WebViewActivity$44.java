/*
 * Tears down the splash once its fade-out ends, then lets the start guide show.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyFadeListener;

/**
 * The splash has faded out: it leaves the screen, its views are let go, and the one-time guides may come.
 */
class WebViewActivity$44 implements MyFadeListener {
    public final WebViewActivity activity;

    public WebViewActivity$44(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFadeStart(boolean visible, boolean animate) {
    }

    @Override
    public final void onFadeEnd(boolean visible) {
        // A fade-in end, or a splash already removed, does nothing, so a repeated call is
        // harmless.
        if (visible || activity.mSplashView == null) {
            return;
        }
        if (activity.mSplashPager != null && activity.mSplashCallback != null) {
            // The pager callback is removed while the pager is still reachable, before its field
            // is cleared.
            activity.mSplashPager.unregisterOnPageChangeCallback(activity.mSplashCallback);
        }
        if (activity.mainLayout != null) {
            activity.mainLayout.removeView(activity.mSplashView);
        }
        // Every splash field is cleared so no reference to the removed views is kept and other
        // code sees the splash as gone.
        activity.mSplashView = null;
        activity.mSplashPager = null;
        activity.mSplashCallback = null;
        activity.mSplashNotice = null;
        activity.mSplashText = null;
        activity.mSplashApply = null;
        activity.mSplashPrev = null;
        activity.mSplashNext = null;
        activity.mSplashDots = null;
        activity.mSplashDot1 = null;
        activity.mSplashDot2 = null;
        activity.mSplashDot3 = null;
        activity.mSplashDot4 = null;
        // The guide comes only after the splash has left the layout.
        activity.showStartGuide();
    }
}
