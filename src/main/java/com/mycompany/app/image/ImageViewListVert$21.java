/*
 * Starts the transition when transitions are enabled in preferences. Otherwise it dismisses any
 * existing transView and clears the field so the dismissed view is no longer held.
 */
package com.mycompany.app.image;

import com.mycompany.app.pref.PrefZone;

class ImageViewListVert$21 implements Runnable {
    public final ImageViewListVert imageView;

    public ImageViewListVert$21(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        if (PrefZone.useTransition) {
            ImageViewListVert.startTransition(this.imageView);
        } else if (this.imageView.transView != null) {
            this.imageView.transView.dismiss();
            this.imageView.transView = null;
        }
    }
}
