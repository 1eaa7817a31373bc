/*
 * Computes imagePath from rawPath, using getImagePath when imageType is 1 and getImagePathAlt for
 * any other value, and then posts showPath to the root view.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;

class ImageViewListVert$22$1 implements Runnable {
    public final ImageViewListVert$22 parent;

    public ImageViewListVert$22$1(ImageViewListVert$22 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Does nothing if viewControl was cleared before this runs.
        if (this.parent.imageView.viewControl == null) {
            return;
        }
        ImageViewListVert imageView = this.parent.imageView;
        if (imageView.imageType == 1) {
            imageView.imagePath = MainUtil.getImagePath(imageView.context, imageView.rawPath);
        } else {
            imageView.imagePath = MainUtil.getImagePathAlt(imageView.context, imageView.rawPath);
        }
        // Without a root view the path is stored but not shown.
        if (imageView.rootView != null) {
            imageView.rootView.post(new ImageViewListVert$22$1$1(this));
        }
    }
}
