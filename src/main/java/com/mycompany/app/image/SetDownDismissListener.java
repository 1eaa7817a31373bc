/*
 * When the set-download dialog is dismissed, this calls onSetDownDismissed on the page scroll and
 * does nothing else.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class SetDownDismissListener implements DialogInterface.OnDismissListener {
    public final ImageViewPageScroll pageScroll;


    public SetDownDismissListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.pageScroll.onSetDownDismissed();
    }
}
