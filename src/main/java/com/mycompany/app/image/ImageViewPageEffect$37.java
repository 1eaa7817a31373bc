/*
 * When the image settings dialog reports a change, marks settingChanged and reloads the book with
 * loadBook(true).
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

class ImageViewPageEffect$37 implements DialogSetImage.ChangedListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$37(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onChanged() {
        // Set before the reload so the dialog's dismiss listener consumes the flag instead of
        // restoring controls.
        this.effect.settingChanged = true;
        this.effect.loadBook(true);
    }
}
