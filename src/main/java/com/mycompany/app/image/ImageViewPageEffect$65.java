package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogTransLang;

/**
 * A translation language is picked from the OCR bar: the bar shows it.
 */
class ImageViewPageEffect$65 implements DialogTransLang.TransLangListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$65(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onLangSelected(String lang) {
        if (effect.mainLayout != null) {
            effect.mainLayout.post(new ImageViewPageEffect$61(effect));
        }
    }
}
