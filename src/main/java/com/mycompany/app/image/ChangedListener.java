/*
 * When image settings change, this sets skipReload and then reloads the page with a false flag.
 * The dismiss listeners that check skipReload then skip one page-state update.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

class ChangedListener implements DialogSetImage.ChangedListener {
    public final ImageViewPageScroll pageScroll;


    public ChangedListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override
    public final void onChanged() {
        ImageViewPageScroll parent = this.pageScroll;
        parent.skipReload = true;
        parent.reloadPage(false);
    }
}
