/*
 * First step of showing a GIF. It resets the GIF view, adds it to the main layout and posts the
 * load step, which carries this flag on to loadGif.
 */
package com.mycompany.app.image;

class ImageViewPageEffect$22
    implements Runnable
{
    public ImageViewPageEffect$22(ImageViewPageEffect effect, boolean flag)
    {
        this.effect = effect;
        this.flag = flag;
    }

    @Override
    public final void run()
    {
        if(effect.gifView == null || effect.mainLayout == null)
            return;
        effect.gifView.resetView();
        // Width and height of -1 are MATCH_PARENT, so the GIF view fills the layout.
        effect.mainLayout.addView(effect.gifView, -1, -1);
        effect.mainLayout.post(new ImageViewPageEffect$22$1(this));
    }

    public final ImageViewPageEffect effect;
    public final boolean flag;
}
