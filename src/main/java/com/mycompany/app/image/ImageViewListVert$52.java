package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$52 implements DialogInterface.OnDismissListener {
    public final ImageViewListVert owner;

    public ImageViewListVert$52(ImageViewListVert owner) {
        this.owner = owner;
    }

    /**
     * However the preview ends, it is cleared through onPreviewDone.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.onPreviewDone();
    }
}
