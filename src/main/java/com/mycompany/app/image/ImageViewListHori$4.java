package com.mycompany.app.image;

import android.view.View;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir arayüz dinleyicisidir.
 * ImageSizeListener arayüzünü uygular ve bir görünüm boyutu değiştiğinde çağrılır.
 */
class ImageViewListHori$4 implements ImageSizeListener {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    public ImageViewListHori$4(ImageViewListHori owner) {
        this.owner = owner;
    }

    /**
     * The relayout is posted rather than run here, so it happens after the current size change.
     * Nothing is queued without both transView and mainLayout.
     */
    @Override
    public void onSizeChanged(View v, int w, int h) {
        // transView özelliği null değilse ve mainLayout özelliği null değilse işlemi gerçekleştir
        if (owner.transView != null && owner.mainLayout != null) {
            // mainLayout üzerinde bir işlemi sıraya al
            owner.mainLayout.post(new ImageViewListHori$4$1(this));
        }
    }
}
