/*
 * Handles the rotation popup: dismissal clears the popup, and picking an item stores the item's
 * position as the rotation setting.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyPopupMenu;

class ImageViewPageEffect$34 implements MyPopupMenu.MyPopupListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$34(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onDismiss() {
        this.effect.dismissRotatePopup();
    }

    @Override
    public final boolean onMenuItemClick(View view, int i) {
        // Choosing the current rotation again changes nothing; a new one is saved, applied to the
        // activity and reflected in the view control's rotate state.
        if (PrefImage.mRotate != i) {
            PrefImage.mRotate = i;
            PrefSet.putInt(this.effect.context, 3, PrefImage.mRotate, "mRotate");
            MainUtil.applyRotation(this.effect.activity);
            if (this.effect.viewControl != null) {
                this.effect.viewControl.updateRotate();
            }
        }
        return true;
    }
}
