/*
 * Posted step that resizes the trans view, checking it again because it may have been cleared
 * after the post was queued.
 */
package com.mycompany.app.image;

class ImageViewPageEffect$4$1 implements Runnable {
    public final ImageViewPageEffect$4 sizeListener;

    public ImageViewPageEffect$4$1(ImageViewPageEffect$4 imageViewPageEffect$4) {
        this.sizeListener = imageViewPageEffect$4;
    }

    @Override
    public final void run() {
        if (this.sizeListener.effect.transView != null) {
            this.sizeListener.effect.transView.updateSize();
        }
    }
}
