/*
 * When the preview dialog closes, this resets the preview state. DownUrlListener opens a new
 * preview only while previewDialog is null.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class PreviewDismissListener implements DialogInterface.OnDismissListener {
    public final ImageViewPageScroll pageScroll;


    public PreviewDismissListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.pageScroll.resetPreview();
    }
}
