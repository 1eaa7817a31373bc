package com.mycompany.app.image;

class ImageViewListVert$7 implements Runnable {
    public final ImageViewListVert owner;

    public ImageViewListVert$7(ImageViewListVert owner) {
        this.owner = owner;
    }

    /**
     * Posted at the end of setup: reads the storage state and opens the book.
     */
    @Override
    public void run() {
        if (this.owner.rootView == null || this.owner.activity == null) {
            return;
        }
        this.owner.activity.runBackground(new ImageViewListVert$10(this.owner));
        this.owner.loadImage(false);
    }
}
