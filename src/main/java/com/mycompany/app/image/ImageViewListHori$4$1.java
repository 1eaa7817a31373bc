package com.mycompany.app.image;

/**
 * Bu sınıf, ImageViewListHori sınıfı içinde kullanılan bir Runnable sınıfıdır.
 * Runnable arayüzünü uygular.
 */
class ImageViewListHori$4$1 implements Runnable {
    // ImageViewListHori$4 nesnesine yapılan bir başvuru
    public final ImageViewListHori$4 parent;

    public ImageViewListHori$4$1 (ImageViewListHori$4 parent) {
        this.parent = parent;
    }

    @Override
    public void run () {
        // transView özelliği null değilse, ImageTransView'in relayout metodunu çağır
        ImageTransView view = parent.owner.transView;
        // transView is read again when the posted task runs, because it may have been cleared
        // after $4 checked it.
        if (view != null) {
            view.updateSize();
        }
    }
}
