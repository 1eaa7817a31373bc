/*
 * Handles the result of loading a page into a curl mesh at a given curl index. A null mesh shows
 * the error view if no page has loaded yet, or only hides the cover view once one has. A non-null
 * mesh marks the page loaded, resets zoom, binds the mesh to its item and moves the viewer's curl,
 * image and sub indexes to that item. Size and page-move callbacks are then driven by the item's
 * bitmap info and validity.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.curl.CurlMesh;
import com.mycompany.app.main.MainItem;

class ImageViewPageEffect$PageChangeListener$3 implements Runnable {
    public final ImageViewPageEffect.PageChangeListener listener;
    public final CurlMesh mesh;
    public final int index;

    public ImageViewPageEffect$PageChangeListener$3(ImageViewPageEffect.PageChangeListener listener, CurlMesh curlMesh, int i) {
        this.listener = listener;
        this.mesh = curlMesh;
        this.index = i;
    }

    @Override
    public void run() {
        // mPageLoaded tells a first failed load apart from a failure after a page has already been
        // shown.
        if (this.mesh == null) {
            if (!this.listener.outer.mPageLoaded) {
                if (this.listener.outer.coverView != null) {
                    this.listener.outer.coverView.hide(true);
                }
                if (this.listener.outer.mErrorView != null) {
                    this.listener.outer.mErrorView.setVisibility(View.VISIBLE);
                }
                this.listener.outer.updateViewState();
                this.listener.outer.updateControl();
            } else if (this.listener.outer.coverView != null) {
                this.listener.outer.coverView.hide(false);
            }
            return;
        }
        // Set before binding so a later null-mesh run takes the quieter branch.
        this.listener.outer.mPageLoaded = true;
        if (this.listener.outer.zoomAttacher != null) {
            this.listener.outer.zoomAttacher.reset();
        }
        if (this.listener.outer.coverView != null) {
            this.listener.outer.coverView.hide(false);
        }
        int i = this.index;
        MainItem.ViewItem viewItem = ImageViewPageEffect.bindMeshItem(this.listener.outer, this.mesh, i);
        if (viewItem != null) {
            // The old indexes are captured before being overwritten; onPageMoved receives these
            // previous values, and mListIndex itself is not changed here.
            int i2 = this.listener.outer.mListIndex;
            int i3 = this.listener.outer.mImageIndex;
            int i4 = this.listener.outer.mSubIndex;
            int i5 = this.listener.outer.mCurlIndex;
            this.listener.outer.mCurlIndex = i;
            this.listener.outer.mImageIndex = viewItem.mImageIndex;
            this.listener.outer.mSubIndex = viewItem.mSubIndex;
            if (viewItem.mBitmapInfo == null) {
                // Bitmap info is fetched only when the item lacks it and is cached on the item for
                // later runs.
                viewItem.mBitmapInfo = this.listener.outer.compress.getBitmapInfo(this.listener.outer.mImageIndex);
            }
            if (viewItem.mBitmapInfo == null) {
                // Unknown bitmap info is reported as a size of 0 by 0.
                this.listener.outer.setImageSize(0, 0);
            } else {
                this.listener.outer.setImageSize(viewItem.mBitmapInfo.mWidth, viewItem.mBitmapInfo.mHeight);
            }
            if (viewItem.mValid) {
                // direction follows the change of the curl index
                if (this.listener.outer.mCurlIndex < i5) {
                    // Equal old and new curl indexes call neither branch; for example moving from
                    // 5 to 6 passes true, and from 6 to 5 passes false.
                    this.listener.outer.onPageMoved(i2, i3, i4, 0, this.listener.outer.mPath, false, false);
                } else if (this.listener.outer.mCurlIndex > i5) {
                    this.listener.outer.onPageMoved(i2, i3, i4, 0, this.listener.outer.mPath, true, false);
                }
            } else if (this.listener.outer.mCurlIndex == 0 || this.listener.outer.mCurlIndex == 99999) {
                // An invalid item only triggers onPageEdge at curl index 0 or 99999; at other
                // indexes nothing further happens.
                this.listener.outer.onPageEdge();
            }
        }
    }
}
