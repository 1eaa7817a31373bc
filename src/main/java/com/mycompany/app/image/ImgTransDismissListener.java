/*
 * When the translation dialog closes, this clears it through clearTransDialog. It then updates the
 * page state with true, or, if skipReload was set by a settings change, only resets that flag, so
 * one update is skipped.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImgTransDismissListener implements DialogInterface.OnDismissListener {
    public final ImageViewPageScroll pageScroll;


    public ImgTransDismissListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ImageViewPageScroll parent = this.pageScroll;
        parent.clearTransDialog();
        if (!parent.skipReload) {
            parent.updatePageState(true);
        } else {
            parent.skipReload = false;
        }
    }
}
