/*
 * Clears the main layout's keep-screen-on flag, but only when the layout exists and the flag is
 * currently set.
 */
package com.mycompany.app.image;

class ImageViewPageEffect$12
    implements Runnable
{
    public ImageViewPageEffect$12(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void run()
    {
        if(effect.mainLayout != null && effect.mainLayout.getKeepScreenOn())
            effect.mainLayout.setKeepScreenOn(false);
    }

    public final ImageViewPageEffect effect;
}
