package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListHori$52 implements DialogInterface.OnDismissListener {
    public final ImageViewListHori owner;

    public ImageViewListHori$52(ImageViewListHori owner) {
        this.owner = owner;
    }

    /**
     * However the preview ends, it is cleared through closePreviewDialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        this.owner.closePreviewDialog();
    }
}
