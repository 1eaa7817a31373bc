package com.mycompany.app.image;

import android.content.DialogInterface;

/**
 * The language dialog of the text bar is closed.
 */
class TransLangDismissListener implements DialogInterface.OnDismissListener {
    public final ImageViewPageScroll pageScroll;

    public TransLangDismissListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        pageScroll.resetLangDialog();
    }
}
