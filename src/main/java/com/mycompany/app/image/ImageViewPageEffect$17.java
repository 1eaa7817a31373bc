/*
 * Edit-text dialog listener. A confirmed entry is stored as inputText, then the dialog is closed
 * and loadFile(false) runs. A cancel dismisses the input and finishes the view.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogEditText;

class ImageViewPageEffect$17
    implements DialogEditText.EditTextListener
{
    public ImageViewPageEffect$17(ImageViewPageEffect effect)
    {
        this.effect = effect;
    }

    @Override
    public final void onEditDone(String s)
    {
        // The text must be stored before loadFile so that the load sees the new entry.
        effect.inputText = s;
        effect.closeEditDialog();
        effect.loadFile(false);
    }

    @Override
    public final void onEditCancel()
    {
        ImageViewPageEffect.dismissInput(effect);
        ImageViewPageEffect.finishView(effect, false, true);
    }

    public final ImageViewPageEffect effect;
}
