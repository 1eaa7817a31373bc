/*
 * Finishes a load only when the effect's loadState is 0. It hides the loading view, makes the back
 * view visible, then refreshes the page and the controls; any other state does nothing.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewPageEffect$24
    implements Runnable
{
    public ImageViewPageEffect$24(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void run()
    {
        if(effect.loadState == 0)
        {
            if(effect.loadView != null)
                effect.loadView.hide(true);
            if(effect.backView != null)
                effect.backView.setVisibility(View.VISIBLE);
            effect.updatePage();
            effect.updateControl();
        }
    }

    public final ImageViewPageEffect effect;
}
