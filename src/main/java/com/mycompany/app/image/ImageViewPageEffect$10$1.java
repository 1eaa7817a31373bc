/*
 * Runnable posted to the main layout that applies the display state stored earlier by its parent
 * ImageViewPageEffect$10 task.
 */
package com.mycompany.app.image;

class ImageViewPageEffect$10$1
    implements Runnable
{
    public ImageViewPageEffect$10$1(ImageViewPageEffect$10 parent)
    {
        this.parent = parent;
    }

    @Override
    public final void run()
    {
        parent.effect.applyDisplayState();
    }

    public final ImageViewPageEffect$10 parent;
}
