/*
 * Hands every dismissal of the text bar's guide dialog to the page scroller, which resets its
 * dialog state.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

/**
 * The guide of the text bar is closed.
 */
class OcrGuideDismissListener implements DialogInterface.OnDismissListener {
    public final ImageViewPageScroll pageScroll;

    public OcrGuideDismissListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Android calls this however the dialog closes, not only after its button.
        pageScroll.resetDialogs();
    }
}
