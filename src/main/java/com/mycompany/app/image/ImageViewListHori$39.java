package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir arayüz dinleyicisidir.
 * View.OnClickListener arayüzünü uygular ve bir görünüm üzerinde tıklama olayı gerçekleştiğinde çağrılır.
 */
class ImageViewListHori$39 implements View.OnClickListener {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    public ImageViewListHori$39(ImageViewListHori owner) {
        this.owner = owner;
    }

    /**
     * This has the same effect as the overlay touch handler in $38, but for a tap on the guide
     * box. It turns the guide off, stores that, and fades the frame out.
     */
    @Override
    public void onClick(View v) {
        // PrefPdf sınıfından guideCrop özelliği kontrol ediliyor
        if (PrefPdf.mGuideCrop) {
            // Eğer guideCrop true ise, false olarak ayarla ve kaydet
            PrefPdf.mGuideCrop = false;
            PrefSet.putBoolean(7, owner.context, "mGuideCrop", false);
        }

        // Eğer guideFrame null değilse, çerçeveyi gizle
        if (owner.guideFrame != null) {
            owner.guideFrame.hide(true);
        }
    }
}
