/*
 * Reads the display state from the context into the effect's displayState field. It then posts
 * ImageViewPageEffect$10$1 to the main layout, so applyDisplayState runs later on the layout's UI
 * thread. Nothing is posted when the layout is null.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MySizeFrame;

class ImageViewPageEffect$10
    implements Runnable
{
    public ImageViewPageEffect$10(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void run()
    {
        effect.displayState = MainUtil.getDisplayState(effect.context);
        MySizeFrame layout = effect.mainLayout;
        if(layout == null)
        {
            return;
        } else
        {
            layout.post(new ImageViewPageEffect$10$1(this));
            return;
        }
    }

    public final ImageViewPageEffect effect;
}
