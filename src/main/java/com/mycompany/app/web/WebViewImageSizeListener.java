/*
 * Reacts to an image size change by posting WebViewImageSizeRunnable to the activity's main
 * handler, where the pager header and footer are adjusted. The view and counts passed in are not
 * used.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.image.ImageSizeListener;

class WebViewImageSizeListener implements ImageSizeListener {
    public final WebViewActivity activity;

    public WebViewImageSizeListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSizeChanged(View loadView, int loadCount, int imageCount) {
        if (activity.mMainHandler == null) {
            return;
        }
        activity.mMainHandler.post(new WebViewImageSizeRunnable(this));
    }
}
