/*
 * Shows the viewer's image path, reusing imagePath when it is already set. Otherwise the path is
 * computed in a runnable passed to runOnUi, which shows it afterwards.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

class ImageViewListVert$22 implements Runnable {
    public final ImageViewListVert imageView;

    public ImageViewListVert$22(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // Nothing is shown once viewControl is null.
        if (this.imageView.viewControl == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.imageView.imagePath)) {
            ImageViewListVert.showPath(this.imageView);
            return;
        }
        if (this.imageView.activity == null) {
            return;
        }
        this.imageView.activity.runOnUi(new ImageViewListVert$22$1(this));
    }
}
