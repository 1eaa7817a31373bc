package com.mycompany.app.image;

class ImageViewListHori$7 implements Runnable {
    public final ImageViewListHori owner;

    public ImageViewListHori$7(ImageViewListHori owner) {
        this.owner = owner;
    }

    /**
     * Posted at the end of setup: reads the storage state and opens the book.
     */
    @Override
    public void run() {
        if (this.owner.frameView == null || this.owner.activity == null) {
            return;
        }
        this.owner.activity.runBackground(new ImageViewListHori$10(this.owner));
        this.owner.loadBook(false);
    }
}
