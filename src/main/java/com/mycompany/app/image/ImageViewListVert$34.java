/*
 * When settings change in the image settings dialog, marks the image as changed and reloads it
 * with loadImage(true).
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

class ImageViewListVert$34 implements DialogSetImage.ChangedListener {
    public final ImageViewListVert imageView;

    public ImageViewListVert$34(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onChanged() {
        this.imageView.imageChanged = true;
        this.imageView.loadImage(true);
    }
}
