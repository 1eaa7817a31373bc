/*
 * Second step of showing a GIF. It resets the controls, builds a temp path from extraB, decodes a
 * preview bitmap at the orientation-dependent maximum size, and then starts the GIF view loading
 * with that path, the image name, the bitmap and the forceReload flag.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.main.MainUtil;

class ImageViewListVert$23$1 implements Runnable {
    public final ImageViewListVert$23 parent;

    public ImageViewListVert$23$1(ImageViewListVert$23 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Stops if the GIF view or compress was cleared between posting and running.
        if (this.parent.imageView.gifView == null || this.parent.imageView.compress == null) {
            return;
        }
        this.parent.imageView.resetControls(true);
        String path = this.parent.imageView.compress.makeTempPath(this.parent.imageView.extraB);
        Bitmap bitmap = this.parent.imageView.compress.getBitmap(path, MainUtil.getMaxSize(this.parent.imageView.activity, this.parent.imageView.isLandscape(), this.parent.imageView.imageType == 2), false);
        this.parent.imageView.gifView.loadGif(this.parent.imageView.activity, path, this.parent.imageView.imageName, bitmap, this.parent.forceReload, new ImageViewListVert$23$1$1(this, path));
    }
}
