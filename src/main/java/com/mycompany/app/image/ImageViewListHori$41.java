package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.pref.PrefImage;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir arayüz dinleyicisidir.
 * DialogSetImage.ChangedListener arayüzünü uygular ve görsel ayarları değiştiğinde çağrılır.
 */
class ImageViewListHori$41 implements DialogSetImage.ChangedListener {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    // Yapıcı metod
    public ImageViewListHori$41(ImageViewListHori owner) {
        this.owner = owner;
    }

    // Görsel ayarları değişikliğinde çağrılan metod
    @Override
    public void onChanged() {
        // skipControls özelliği true olarak ayarlanıyor
        owner.skipControls = true;

        // Eğer mainLayout özelliği null ise işlem sonlandırılıyor
        if (owner.mainLayout == null) {
            return;
        }

        // mainLayout'un arka plan rengini güncelle
        owner.mainLayout.setBackgroundColor(PrefImage.mBackColor);

        // skipControls is set even when mainLayout is null. The next dismiss handler that checks
        // it then skips showControls once, leaving the controls hidden here until later.
        owner.hideControls(false);
    }
}
