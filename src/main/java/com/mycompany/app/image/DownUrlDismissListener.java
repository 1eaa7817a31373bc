/*
 * When the download-URL dialog is dismissed, this calls clearDownUrl on the page scroll, whatever
 * way the dialog was closed.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class DownUrlDismissListener implements DialogInterface.OnDismissListener {
    public final ImageViewPageScroll pageScroll;


    public DownUrlDismissListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.pageScroll.clearDownUrl();
    }
}
