/*
 * Click handler that toggles the viewer's controls. When the fade layout is visible it hides it
 * and resets the controls; otherwise it shows the controls.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewListVert$13 implements View.OnClickListener {
    public final ImageViewListVert imageView;

    public ImageViewListVert$13(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        ImageViewListVert imageView = this.imageView;
        // Without a fade layout the click does nothing.
        if (imageView.fadeLayout == null) {
            return;
        }
        if (imageView.fadeLayout.isVisibleNow()) {
            if (this.imageView.fadeLayout != null) {
                this.imageView.fadeLayout.hide(true, true);
            }
            this.imageView.resetControls(true);
            return;
        }
        this.imageView.showControls();
    }
}
