/*
 * Records the window size on each change and re-fits the splash's guide area and pages to it.
 */
package com.mycompany.app.web;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.mycompany.app.image.ImageSizeListener;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;

/**
 * The splash's size changed (the screen turned): its guide area and pages take the new smaller side, less the
 * margins, as $40 measured them.
 */
class WebViewActivity$45 implements ImageSizeListener {
    public final WebViewActivity activity;

    public WebViewActivity$45(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSizeChanged(View view, int width, int height) {
        // Recorded before any check, even when no splash is shown.
        activity.mWindowSize = new Point(width, height);
        int maxWidth = MainApp.edgePadding * 2;
        // maxWidth is both margins together; a side no larger than that leaves the splash as it
        // is.
        if (activity.mSplashView == null || width <= maxWidth || height <= maxWidth) {
            return;
        }
        // Example: padding 16 on a 1080 by 1920 window gives size min(1048, 1888) = 1048 and a
        // height of round(1048 × 0.8) = 838.
        int size = Math.min(width - maxWidth, height - maxWidth);
        // An unchanged size skips the relayout.
        if (size == activity.mSplashSize) {
            return;
        }
        activity.mSplashSize = size;
        activity.mSplashHeight = Math.round(size * 0.8F);
        // The posted work checks again, since the splash may be gone by the time it runs.
        activity.postRun(() -> {
            if (activity.mSplashView == null) {
                return;
            }
            View rectView = activity.mSplashView.findViewById(R.id.splash_blank_view);
            if (rectView != null) {
                ViewGroup.LayoutParams params = rectView.getLayoutParams();
                params.height = activity.mSplashHeight;
                rectView.setLayoutParams(params);
            }
            if (activity.mSplashPager != null && activity.mSplashPager.getAdapter() != null) {
                // Rebinds the pages after the size change.
                activity.mSplashPager.getAdapter().notifyDataSetChanged();
            }
        });
    }
}
