package com.mycompany.app.image;

import android.content.DialogInterface;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir olay dinleyicisidir.
 * OnDismissListener arayüzünü uygular ve bir diyalog kapatıldığında çağrılır.
 */
class ImageViewListHori$35 implements DialogInterface.OnDismissListener {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    // Yapıcı metod
    public ImageViewListHori$35(ImageViewListHori owner) {
        // skipControls is a one-shot flag. It is cleared on the dismissal that consumes it, so
        // that dismissal skips showControls and the next one shows the controls again.
        this.owner = owner;
    }

    // Diyalog kapatıldığında çağrılan metod
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Ayar diyaloğunu kapatmak için closeSettingDialog metodunu çağır
        owner.closeSettingDialog();

        // Eğer skipControls true ise, false olarak ayarla ve işlemi sonlandır
        if (owner.skipControls) {
            owner.skipControls = false;
            return;
        }

        // Aksi halde, showControls metodunu true parametresiyle çağır
        owner.showControls(true);
    }
}
