/*
 * Opens the menu when the page scroll is clicked. The click is ignored while the view is locked,
 * busy or showing a dialog.
 */
package com.mycompany.app.image;

import android.view.View;

class ClickListener implements View.OnClickListener {
    public final ImageViewPageScroll pageScroll;


    public ClickListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override
    public final void onClick(View view) {
        ImageViewPageScroll parent = this.pageScroll;
        // The empty branches drop the click with no feedback, in the order locked, then busy, then
        // dialog.
        if (parent.locked) {
        } else if (parent.isBusy()) {
        } else if (parent.hasDialog()) {
        } else {
            parent.openMenu(true);
        }
    }
}
