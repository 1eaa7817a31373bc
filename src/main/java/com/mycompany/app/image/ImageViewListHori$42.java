package com.mycompany.app.image;

import android.content.DialogInterface;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir arayüz dinleyicisidir.
 * DialogInterface.OnDismissListener arayüzünü uygular ve bir diyalog kapatıldığında çağrılır.
 */
class ImageViewListHori$42 implements DialogInterface.OnDismissListener {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    // Yapıcı metod, bir ImageViewListHori nesnesini alır
    public ImageViewListHori$42(ImageViewListHori owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Diyalog kapatıldığında bir işlemi çağır
        owner.closeImageSetDialog();

        // skipControls özelliği true ise false olarak ayarla ve işlemi sonlandır
        if (owner.skipControls) {
            // This consumes a flag set elsewhere, for example by $41 after an image setting
            // change. This dismissal leaves the controls hidden, and clearing the flag lets later
            // dismissals show them.
            owner.skipControls = false;
            return;
        }

        // Diğer işlemleri gerçekleştir
        owner.showControls(true);
    }
}
