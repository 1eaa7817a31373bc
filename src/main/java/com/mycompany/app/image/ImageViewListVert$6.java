/*
 * Menu listener for showMenu; passes this viewer to ImageViewListHori$6 and adds nothing.
 */
package com.mycompany.app.image;

class ImageViewListVert$6 extends ImageViewListHori$6 {
    public ImageViewListVert$6(ImageViewListVert owner) {
        super(owner);
    }
}
