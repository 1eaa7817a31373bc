/*
 * Dismiss listener that sends every dismissal of the dialog through closeEditDialog, so the effect
 * runs the same close step however the dialog went away.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$18
    implements android.content.DialogInterface.OnDismissListener
{
    public ImageViewPageEffect$18(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        effect.closeEditDialog();
    }

    public final ImageViewPageEffect effect;
}
