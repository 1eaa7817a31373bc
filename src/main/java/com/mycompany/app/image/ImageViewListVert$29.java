/*
 * Tells the activity how to treat system bars for this viewer. The top bar is never hidden, bars
 * always overlay the content, and the bottom bar is hidden only when fullscreen and not landscape.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainActivity;

class ImageViewListVert$29 implements MainActivity.SystemBarListener {
    public final ImageViewListVert imageView;

    public ImageViewListVert$29(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean isTopBarHidden() {
        return false;
    }

    @Override
    public final boolean isBottomBarHidden() {
        return this.imageView.isFullscreen() && !this.imageView.isLandscape();
    }

    @Override
    public final boolean isBarsOverlay() {
        return true;
    }
}
