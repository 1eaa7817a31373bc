package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.main.MainUtil;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir Runnable sınıfıdır.
 * Runnable arayüzünü uygular.
 */
class ImageViewListHori$45 implements Runnable {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    public ImageViewListHori$45(ImageViewListHori owner) {
        this.owner = owner;
    }

    /**
     * getViewBitmap runs in this runnable, and the dialog work is posted to mainLayout. With an
     * invalid bitmap or a null mainLayout, nothing is posted and no message appears.
     */
    @Override
    public void run() {
        // Bir Bitmap nesnesini alır
        Bitmap bitmap = owner.getViewBitmap();

        // Eğer bitmap kullanılabilirse işlemi gerçekleştir
        if (MainUtil.isBitmapValid(bitmap)) {
            // Bitmap'i owner'ın captureBitmap özelliğine atar
            owner.captureBitmap = bitmap;

            // mainLayout üzerinden arayüz iş parçacığında işlemi başlat
            if (owner.mainLayout != null) {
                owner.mainLayout.post(new ImageViewListHori$45$1(this));
            }
        }
    }
}
