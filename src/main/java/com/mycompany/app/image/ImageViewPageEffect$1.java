/*
 * Keeps the control overlay in step with the system UI. When the fullscreen bit is set, a shown
 * control is hidden through toggleControl. When the bit is cleared, a hidden control is shown the
 * same way.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewPageEffect$1 implements
    View.OnSystemUiVisibilityChangeListener
{
    public ImageViewPageEffect$1(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i)
    {
        // Visibility changes are ignored while the effect has no window.
        if(effect.window != null)
        {
            // 4 is View.SYSTEM_UI_FLAG_FULLSCREEN
            if((i & 4) == 4)
            {
                if(effect.isControlShown())
                    effect.toggleControl();
            } else
            if(!effect.isControlShown())
            {
                effect.toggleControl();
                return;
            }
        }
    }

    public final ImageViewPageEffect effect;
}
