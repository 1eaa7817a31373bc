/*
 * Click handler that toggles the control layout. While it is fading visible, the menu is closed
 * and the controls are hidden; otherwise the controls are shown.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewPageEffect$13
    implements View.OnClickListener
{
    public ImageViewPageEffect$13(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void onClick(View view)
    {
        // Clicks do nothing until the control layout exists.
        if(effect.controlLayout == null)
            return;
        if(effect.controlLayout.isFadeVisible())
        {
            effect.closeMenu(true);
            effect.hideControl(true);
            return;
        } else
        {
            effect.showControl();
            return;
        }
    }

    public final ImageViewPageEffect effect;
}
