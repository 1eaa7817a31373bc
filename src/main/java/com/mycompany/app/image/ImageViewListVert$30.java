/*
 * Resets the controls. Then, if PDF support is on in preferences, no guide frame exists yet and
 * the root view is present, it posts a further runnable to the root view.
 */
package com.mycompany.app.image;

import com.mycompany.app.pref.PrefPdf;

class ImageViewListVert$30 implements Runnable {
    public final ImageViewListVert imageView;

    public ImageViewListVert$30(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        this.imageView.resetControls(true);
        if (PrefPdf.usePdf && this.imageView.guideFrame == null && this.imageView.rootView != null) {
            this.imageView.rootView.post(new ImageViewListVert$36(this.imageView));
        }
    }
}
