package com.mycompany.app.image;

class ImageViewListHori$60 implements Runnable {
    public final ImageViewList owner;

    public ImageViewListHori$60(ImageViewList owner) {
        this.owner = owner;
    }

    /**
     * Lays the translation view out again for the page a scroll settled on.
     */
    @Override
    public void run() {
        ImageTransView view = this.owner.transView;
        if (view != null) {
            view.updateSize();
        }
    }
}
