package com.mycompany.app.image;

import android.content.DialogInterface;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir arayüz dinleyicisidir.
 * DialogInterface.OnDismissListener arayüzünü uygular ve bir diyalog kapatıldığında çağrılır.
 */
class ImageViewListHori$40 implements DialogInterface.OnDismissListener {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    public ImageViewListHori$40(ImageViewListHori owner) {
        this.owner = owner;
    }

    /**
     * closeOptionDialog runs however the option dialog ends. Unlike the other dismiss handlers
     * here, this one does not show the controls again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Diyalog kapatıldığında bir işlemi çağır
        owner.closeOptionDialog();
    }
}
