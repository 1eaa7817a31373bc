/*
 * Applies the title, computing it only when needed. A non-empty titleText is applied at once.
 * Otherwise the name lookup is handed to the activity's background runner, which applies the title
 * afterwards.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.main.MainActivity;

class ImageViewPageEffect$21
    implements Runnable
{
    public ImageViewPageEffect$21(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void run()
    {
        // Nothing happens without a view control, and a missing activity also stops the lookup.
        if(effect.viewControl == null)
            return;
        if(!TextUtils.isEmpty(effect.titleText))
        {
            ImageViewPageEffect.applyTitle(effect);
            return;
        }
        MainActivity mainactivity = effect.activity;
        if(mainactivity == null)
        {
            return;
        } else
        {
            mainactivity.runBackground(new ImageViewPageEffect$21$1(this));
            return;
        }
    }

    public final ImageViewPageEffect effect;
}
