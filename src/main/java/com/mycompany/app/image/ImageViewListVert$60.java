/*
 * Passes the vertical viewer to the constructor of ImageViewListHori$60 and adds nothing of its
 * own.
 */
package com.mycompany.app.image;

class ImageViewListVert$60 extends ImageViewListHori$60 {
    public ImageViewListVert$60(ImageViewListVert owner) {
        super(owner);
    }
}
