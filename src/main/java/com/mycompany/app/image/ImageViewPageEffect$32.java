/*
 * System bar policy that the activity queries for this viewer: the status bar is never kept,
 * immersive mode is always used, and bars hide only in full view with no menu shown.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainActivity;

class ImageViewPageEffect$32 implements MainActivity.SystemBarListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$32(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final boolean keepStatusBar() {
        return false;
    }

    @Override
    public final boolean hideSystemBar() {
        return this.effect.isFullView() && !this.effect.isMenuShown();
    }

    @Override
    public final boolean useImmersive() {
        return true;
    }
}
