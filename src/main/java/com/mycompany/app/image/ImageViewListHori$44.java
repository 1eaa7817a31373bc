package com.mycompany.app.image;

import android.content.DialogInterface;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir arayüz dinleyicisidir.
 * DialogInterface.OnDismissListener arayüzünü uygular ve bir diyalog kapatıldığında çağrılır.
 */
class ImageViewListHori$44 implements DialogInterface.OnDismissListener {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    // Yapıcı metod, bir ImageViewListHori nesnesini alır
    public ImageViewListHori$44(ImageViewListHori owner) {
        this.owner = owner;
    }

    // Diyalog kapatıldığında çağrılan metod
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Eğer isReleased özelliği true ise işlemi sonlandır
        if (owner.isReleased) {
            // After release, a dismissal does nothing: no dialog close, task cancel or controls
            // change.
            return;
        }

        owner.closeListBookDialog();

        // Çalışan görev varsa onu iptal et
        if (owner.bookTask != null) {
            // When the list goes away, any BookTask is flagged cancelled and dropped.
            owner.bookTask.cancelled = true;
        }
        owner.bookTask = null;

        // skipControls özelliği true ise false olarak ayarla ve işlemi sonlandır
        if (owner.skipControls) {
            // This consumes the skipControls set by a selection in $43, once.
            owner.skipControls = false;
            return;
        }

        // Diğer işlemleri gerçekleştir
        owner.showControls(false);
    }
}
