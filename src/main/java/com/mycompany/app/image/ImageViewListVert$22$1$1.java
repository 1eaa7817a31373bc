/*
 * Posted to the root view to display the path after imagePath has been computed.
 */
package com.mycompany.app.image;

class ImageViewListVert$22$1$1 implements Runnable {
    public final ImageViewListVert$22$1 parent;

    public ImageViewListVert$22$1$1(ImageViewListVert$22$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        ImageViewListVert.showPath(this.parent.parent.imageView);
    }
}
