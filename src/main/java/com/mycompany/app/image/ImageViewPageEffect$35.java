/*
 * Handles the page order popup, where item 0 means normal order and any other item means reversed
 * order.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyPopupMenu;

class ImageViewPageEffect$35 implements MyPopupMenu.MyPopupListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$35(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onDismiss() {
        this.effect.dismissReversePopup();
    }

    @Override
    public final boolean onMenuItemClick(View view, int i) {
        boolean reverse = i != 0;
        // Picking the current order returns early; for example, mReverse false and i = 0 gives
        // false == false.
        if (reverse == PrefImage.mReverse) {
            return true;
        }
        PrefImage.mReverse = reverse;
        PrefSet.putBoolean(3, this.effect.context, "mReverse", PrefImage.mReverse);
        // After saving, the reverse state is applied first so that updateView and setViewInfo see
        // the new isReverse, and only then is the page shown again.
        this.effect.applyReverse();
        this.effect.updateView(true);
        if (this.effect.viewControl != null) {
            this.effect.viewControl.setViewInfo(this.effect.isReverse, this.effect.viewType, this.effect.loadType, this.effect.compress, this.effect.pageCount, this.effect.pageIndex, this.effect.pagePos);
        }
        this.effect.showPage();
        return true;
    }
}
