/*
 * First step of showing a GIF. It resets the GIF view, adds it to the root view filling both
 * dimensions, and then posts the load step with forceReload so that step runs after the addView
 * call.
 */
package com.mycompany.app.image;

import android.view.ViewGroup;

class ImageViewListVert$23 implements Runnable {
    public final boolean forceReload;
    public final ImageViewListVert imageView;

    public ImageViewListVert$23(ImageViewListVert imageView, boolean forceReload) {
        this.imageView = imageView;
        this.forceReload = forceReload;
    }

    @Override
    public final void run() {
        if (this.imageView.gifView == null || this.imageView.rootView == null) {
            return;
        }
        this.imageView.gifView.resetView();
        this.imageView.rootView.addView(this.imageView.gifView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.imageView.rootView.post(new ImageViewListVert$23$1(this));
    }
}
