package com.mycompany.app.image;

import android.content.DialogInterface;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir arayüz dinleyicisidir.
 * DialogInterface.OnDismissListener arayüzünü uygular.
 */
class ImageViewListHori$48 implements DialogInterface.OnDismissListener {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    /**
     *
     * @param owner Sahip olan ImageViewListHori nesnesi
     */
    public ImageViewListHori$48(ImageViewListHori owner) {
        // Used as the download dialog's dismiss listener in $46$1, so closeDownUrlDialog runs
        // whenever that dialog is dismissed.
        this.owner = owner;
    }

    // Diyalog kapatıldığında çağrılan metod
    @Override
    public void onDismiss(DialogInterface dialog) {
        // İndirme diyaloğunu kapat
        owner.closeDownUrlDialog();
    }
}
