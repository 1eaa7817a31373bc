/*
 * Click handler that brings the control bar back, but only when it is hidden and no lock or job is
 * active.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewPageEffect$5 implements View.OnClickListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$5(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onClick(View v) {
        // A click while controls are already visible, an action is locked, or a job is running
        // does nothing.
        if (effect.actionLocked || effect.isWorking() ||
                effect.isControlHidden()) {
            return;
        }
        effect.showControl(true);
    }
}
