/*
 * Calls the owner's closeSetDownDialog whenever the dialog this listener is attached to is
 * dismissed.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListHori$50 implements DialogInterface.OnDismissListener {
    public final ImageViewListHori owner;

    public ImageViewListHori$50(ImageViewListHori owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.closeSetDownDialog();
    }
}
