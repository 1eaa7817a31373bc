/*
 * Handles callbacks from the GIF view for one temp file path. A thumbnail request decodes that
 * path through compress at the maximum size for the current orientation and imageType, and sets
 * the bitmap only if it is valid. A control request resets or shows the viewer's controls. Closing
 * releases the GIF view, removes it from the root view and clears the field.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyImageView;

class ImageViewListVert$23$1$1 implements ImageGifView.GifListener {
    public final ImageViewListVert$23$1 parent;
    public final String path;

    public ImageViewListVert$23$1$1(ImageViewListVert$23$1 parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public final void onThumb(MyImageView view) {
        // The final true argument to getBitmap differs from the load step's false, so the
        // thumbnail decode is requested differently from the preview decode.
        if (view != null && this.parent.parent.imageView.compress != null) {
            Bitmap bitmap = this.parent.parent.imageView.compress.getBitmap(this.path, MainUtil.getMaxSize(this.parent.parent.imageView.activity, this.parent.parent.imageView.isLandscape(), this.parent.parent.imageView.imageType == 2), true);
            if (MainUtil.isBitmapValid(bitmap)) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public final void onControl(boolean result) {
        if (result) {
            this.parent.parent.imageView.resetControls(false);
        } else {
            this.parent.parent.imageView.showControls();
        }
    }

    @Override
    public final void onClose() {
        // A second close finds gifView null and returns, so release and removal happen only once.
        if (this.parent.parent.imageView.gifView == null) {
            return;
        }
        this.parent.parent.imageView.gifView.release();
        ImageViewListVert imageView = this.parent.parent.imageView;
        if (imageView.rootView != null) {
            imageView.rootView.removeView(imageView.gifView);
        }
        this.parent.parent.imageView.gifView = null;
    }
}
