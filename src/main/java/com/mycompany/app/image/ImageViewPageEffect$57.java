/*
 * Cleans up the image settings dialog on dismissal. It resumes the control only when $56 did not
 * report a change.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$57 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$57(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        effect.dismissSetImage();
        // The flag is consumed here, so each change suppresses exactly one resume.
        if (effect.imageChanged) {
            effect.imageChanged = false;
            return;
        }
        effect.resumeControl(true);
    }
}
