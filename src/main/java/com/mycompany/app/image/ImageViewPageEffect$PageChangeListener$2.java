/*
 * Clears the overlays after a page change: calls hide(true) on the cover view, sets the error view
 * to GONE and calls hide(false) on the action button, skipping any view that is null.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewPageEffect$PageChangeListener$2 implements Runnable {
    public final ImageViewPageEffect.PageChangeListener listener;

    public ImageViewPageEffect$PageChangeListener$2(ImageViewPageEffect.PageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.outer.coverView != null) {
            this.listener.outer.coverView.hide(true);
        }
        if (this.listener.outer.mErrorView != null) {
            this.listener.outer.mErrorView.setVisibility(View.GONE);
        }
        if (this.listener.outer.mActionButton != null) {
            this.listener.outer.mActionButton.hide(false);
        }
    }
}
