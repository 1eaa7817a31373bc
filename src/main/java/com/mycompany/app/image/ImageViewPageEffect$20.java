/*
 * Applies the transparency preference. When PrefZone.useTrans is set, the trans view is shown;
 * otherwise any existing trans view is released and its reference is cleared.
 */
package com.mycompany.app.image;

import com.mycompany.app.pref.PrefZone;

class ImageViewPageEffect$20
    implements Runnable
{
    public ImageViewPageEffect$20(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void run()
    {
        if(PrefZone.useTrans)
        {
            ImageViewPageEffect.showTransView(effect);
            return;
        }
        if(effect.transView != null)
        {
            effect.transView.release();
            effect.transView = null;
        }
    }

    public final ImageViewPageEffect effect;
}
