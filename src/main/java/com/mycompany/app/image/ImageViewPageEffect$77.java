package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

/**
 * The OCR settings changed: the bar shows them, and the translate bar comes or goes with them.
 */
class ImageViewPageEffect$77 implements DialogSetImage.ChangedListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$77(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onChanged() {
        effect.updateScreen();
        if (effect.mainLayout != null) {
            effect.mainLayout.post(new ImageViewPageEffect$61(effect));
        }
    }
}
