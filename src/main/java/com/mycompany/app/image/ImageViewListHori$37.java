package com.mycompany.app.image;

import com.mycompany.app.view.MyFadeListener;

/**
 * Bu sınıf, ImageViewListHori sınıfı için bir arayüz dinleyicisidir.
 * MyFadeListener arayüzünü uygular ve belirli olaylar gerçekleştiğinde çağrılır.
 */
class ImageViewListHori$37 implements MyFadeListener {
    // ImageViewListHori nesnesine yapılan bir başvuru
    public final ImageViewListHori owner;

    // Yapıcı metod
    public ImageViewListHori$37(ImageViewListHori owner) {
        this.owner = owner;
    }

    // Bir olay gerçekleştiğinde çağrılan metod
    @Override
    public void onFadeEnd(boolean isFinish) {
        // Only a fade that ends with isFinish false removes the frame. The frame is released,
        // detached from mainLayout, and guideFrame is cleared so $36 can build a new one.
        if (!isFinish) {
            // Eğer guideFrame ve mainLayout null değilse işlemleri gerçekleştir
            if (owner.guideFrame != null && owner.mainLayout != null) {
                // guideFrame'i serbest bırak ve mainLayout'tan çıkar
                owner.guideFrame.release();
                owner.mainLayout.removeView(owner.guideFrame);
                owner.guideFrame = null;
            }
        }
    }

    @Override
    public void onFadeStart(boolean isScrollDown, boolean isFling) {

    }
}
