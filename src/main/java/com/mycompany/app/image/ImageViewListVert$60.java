package com.mycompany.app.image;

class ImageViewListVert$60 implements Runnable {
    public final ImageViewListVert owner;

    public ImageViewListVert$60(ImageViewListVert owner) {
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
