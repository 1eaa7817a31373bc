/*
 * Runnable posted to the main layout after the title text has been computed in the background; it
 * applies that title to the effect.
 */
package com.mycompany.app.image;

class ImageViewPageEffect$21$1$1
    implements Runnable
{
    public ImageViewPageEffect$21$1$1(ImageViewPageEffect$21$1 parent)
    {
        this.parent = parent;
    }

    @Override
    public final void run()
    {
        ImageViewPageEffect.applyTitle(parent.parent.effect);
    }

    public final ImageViewPageEffect$21$1 parent;
}
