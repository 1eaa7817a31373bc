/*
 * Marks that the image settings dialog changed something and redraws the image at once. $57 later
 * reads that mark.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

class ImageViewPageEffect$56 implements DialogSetImage.ChangedListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$56(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onChanged() {
        // The flag is set before the refresh so $57 sees it when the dialog closes.
        effect.imageChanged = true;
        effect.refreshImage(false);
    }
}
