/*
 * Runs after a page change to decide whether the mesh's item can be shown as it is or must be
 * reloaded. It compares mSavedRect with the zoom attacher's current display rect, rounding each
 * edge to whole pixels. If all four edges match, only the curl view is marked prepared. Otherwise
 * the item is flagged for reset and reload.
 */
package com.mycompany.app.image;

import android.graphics.RectF;

import com.mycompany.app.curl.CurlMesh;
import com.mycompany.app.main.MainItem;

class ImageViewPageEffect$PageChangeListener$1 implements Runnable {
    public final ImageViewPageEffect.PageChangeListener listener;
    public final CurlMesh mesh;

    public ImageViewPageEffect$PageChangeListener$1(ImageViewPageEffect.PageChangeListener listener, CurlMesh curlMesh) {
        this.listener = listener;
        this.mesh = curlMesh;
    }

    @Override
    public final void run() {
        if (this.mesh != null) {
            MainItem.ViewItem viewItem = this.mesh.viewItem;
            if (viewItem != null && this.listener.outer.zoomAttacher != null) {
                RectF rectF = this.listener.outer.mSavedRect;
                RectF rectF2;
                if (rectF != null) {
                    // Rounding makes small float drift count as equal: a saved top of 10.2 and a
                    // current top of 9.6 both round to 10, while 10.4 and 10.6 round to 10 and 11
                    // and force a reload.
                    rectF2 = this.listener.outer.zoomAttacher.mDisplayRect;
                    // display rect unchanged: the page is ready as it is
                    if (rectF2 != null && Math.round(rectF.top) == Math.round(rectF2.top) && Math.round(rectF.left) == Math.round(rectF2.left) && Math.round(rectF.right) == Math.round(rectF2.right) && Math.round(rectF.bottom) == Math.round(rectF2.bottom)) {
                        if (this.listener.outer.curlView != null) {
                            this.listener.outer.curlView.setPrepared(true);
                            return;
                        }
                        return;
                    }
                }
                // Reached when there is no saved rect, no display rect, or any rounded edge
                // differs; both flags are set before reloadItem so it redraws from scratch.
                viewItem.mReset = true;
                viewItem.mReload = true;
                this.listener.outer.reloadItem(viewItem);
            }
        }
    }
}
