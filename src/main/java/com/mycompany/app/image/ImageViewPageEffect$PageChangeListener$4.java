/*
 * Marks the page as loaded and restores the normal view state: it resets zoom, calls hide(false)
 * on the cover view, hides the error view and calls hide(false) on the action button, each only if
 * present. It then binds the mesh to its item at the given index.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.curl.CurlMesh;

class ImageViewPageEffect$PageChangeListener$4 implements Runnable {
    public final ImageViewPageEffect.PageChangeListener listener;
    public final CurlMesh mesh;
    public final int index;

    public ImageViewPageEffect$PageChangeListener$4(ImageViewPageEffect.PageChangeListener listener, CurlMesh curlMesh, int i) {
        this.listener = listener;
        this.mesh = curlMesh;
        this.index = i;
    }

    @Override
    public void run() {
        this.listener.outer.mPageLoaded = true;
        if (this.listener.outer.zoomAttacher != null) {
            this.listener.outer.zoomAttacher.reset();
        }
        if (this.listener.outer.coverView != null) {
            this.listener.outer.coverView.hide(false);
        }
        if (this.listener.outer.mErrorView != null) {
            this.listener.outer.mErrorView.setVisibility(View.GONE);
        }
        if (this.listener.outer.mActionButton != null) {
            this.listener.outer.mActionButton.hide(false);
        }
        // The returned item is ignored, so unlike PageChangeListener$3 the viewer's indexes, image
        // size and page-move callbacks are left unchanged.
        ImageViewPageEffect.bindMeshItem(this.listener.outer, this.mesh, this.index);
    }
}
