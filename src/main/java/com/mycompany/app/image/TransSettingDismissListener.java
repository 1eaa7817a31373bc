/*
 * Passes the closing of the text bar's translation settings dialog to the page scroller, so that
 * it can reset its state for that dialog.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

/**
 * The translation settings of the text bar are closed.
 */
class TransSettingDismissListener implements DialogInterface.OnDismissListener {
    public final ImageViewPageScroll pageScroll;

    public TransSettingDismissListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Android calls this on every dismissal, whether from a button, the back key or code.
        pageScroll.resetTransDialog();
    }
}
