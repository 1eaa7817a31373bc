/*
 * Listener for the sub web loader, with the same handling as the main one. Messages go to
 * onLoadError, and a stop queues the compress release on the UI thread.
 */
package com.mycompany.app.image;

import com.mycompany.app.web.WebLoadWrap;

class ImageViewListVert$26 implements WebLoadWrap.EmgLoadListener {
    public final ImageViewListVert imageView;

    public ImageViewListVert$26(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadUrl(int which, String message) {
        ImageViewListVert.onLoadError(this.imageView, which, message);
    }

    @Override
    public final void onLoadStop() {
        // The released check prevents queuing another release after one has already happened.
        if (!this.imageView.released) {
            if (this.imageView.activity != null) {
                this.imageView.activity.runOnUi(new ImageViewListVert$27(this.imageView));
            }
        }
    }
}
