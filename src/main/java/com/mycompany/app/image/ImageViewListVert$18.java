/*
 * Dismiss listener that calls resetEdit on the viewer each time the attached dialog is dismissed.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$18 implements DialogInterface.OnDismissListener {
    public final ImageViewListVert imageView;

    public ImageViewListVert$18(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.imageView.resetEdit();
    }
}
