/*
 * Responds to system UI visibility changes by calling the viewer's updateFullscreen when the
 * system fullscreen flag and the viewer's isFullscreen state agree.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewListVert$1 implements View.OnSystemUiVisibilityChangeListener {
    public final ImageViewListVert imageView;

    public ImageViewListVert$1(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Changes are ignored until uiBar exists.
        if (this.imageView.uiBar == null) {
            return;
        }
        boolean isFull = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
        // With the flag set, updateFullscreen runs only if isFullscreen() is true; with the flag
        // clear, it runs only if isFullscreen() is false.
        if (isFull) {
            if (this.imageView.isFullscreen()) {
                this.imageView.updateFullscreen();
            }
        } else if (!this.imageView.isFullscreen()) {
            this.imageView.updateFullscreen();
        }
    }
}
