package com.mycompany.app.image;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir arayüz dinleyicisidir.
 * View.OnTouchListener arayüzünü uygular ve bir görünüm üzerinde işlem yapıldığında çağrılır.
 */
class ImageViewListHori$38 implements View.OnTouchListener {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    // Yapıcı metod
    public ImageViewListHori$38(ImageViewListHori owner) {
        this.owner = owner;
    }

    // Bir görünüm üzerinde işlem yapıldığında çağrılan metod
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // PrefPdf sınıfından guideCrop özelliği kontrol ediliyor
        if (PrefPdf.mGuideCrop) {
            // Eğer guideCrop true ise, false olarak ayarla ve kaydet
            PrefPdf.mGuideCrop = false;
            // The flag is cleared in memory and written through PrefSet, so the guide is not built
            // again. This runs only on the first touch while the flag is still set.
            PrefSet.putBoolean(7, owner.context, "mGuideCrop", false);
        }

        // Eğer guideFrame null değilse, çerçeveyi gizle
        if (owner.guideFrame != null) {
            owner.guideFrame.hide(true);
        }
        // Returning false does not consume the touch, so the event continues its normal dispatch
        // instead of stopping at the overlay.
        return false;
    }
}
