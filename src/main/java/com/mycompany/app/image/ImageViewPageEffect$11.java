/*
 * Turns on keep-screen-on for the main layout, but only when the layout exists and the flag is not
 * already set.
 */
package com.mycompany.app.image;

class ImageViewPageEffect$11
    implements Runnable
{
    public ImageViewPageEffect$11(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void run()
    {
        if(effect.mainLayout != null && !effect.mainLayout.getKeepScreenOn())
            effect.mainLayout.setKeepScreenOn(true);
    }

    public final ImageViewPageEffect effect;
}
