/*
 * Reloads the cached display info for the viewer's context and then queues a layout refresh on the
 * root view. The refresh is skipped when there is no root view.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;

class ImageViewListVert$10 implements Runnable {
    public final ImageViewListVert imageView;

    public ImageViewListVert$10(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        this.imageView.cachedInfo = MainUtil.getDisplayInfo(this.imageView.context);
        if (this.imageView.rootView == null) {
            return;
        }
        // Posting makes refreshLayout run after cachedInfo holds the new values.
        this.imageView.rootView.post(new ImageViewListVert$10$1(this));
    }
}
