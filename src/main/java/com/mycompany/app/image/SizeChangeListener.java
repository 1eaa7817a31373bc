/*
 * When the image view changes size, this resets the view pager and resizes the image control to
 * the known image size. Nothing is resized while either dimension is -1 or less.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class SizeChangeListener implements ImageSizeListener {
    public final ImageViewPageScroll pageScroll;


    public SizeChangeListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override // com.mycompany.app.image.ImageSizeListener
    public final void onSizeChanged(View view, int oldWidth, int oldHeight) {
        ImageViewPageScroll parent = this.pageScroll;
        // With no view pager the call ends early, and the image control is not touched either.
        if (parent.viewPager == null) {
            return;
        }
        parent.viewPager.reset();
        if (parent.imageControl != null) {
            if (parent.imageWidth > -1 && parent.imageHeight > -1) {
                // Modes 3 and 4 show two pages side by side, so each page gets half the width
                if ((parent.rotation == 3 || parent.rotation == 4) && MainUtil.isLandscape(parent.activity)) {
                    // For example, a 2000 by 1500 image in mode 3 in landscape is sized as 1000 by
                    // 1500. The first argument is the opposite of isVertical.
                    parent.imageControl.updateSize(!MainUtil.isVertical(parent.activity), oldWidth, oldHeight, parent.imageWidth / 2, parent.imageHeight);
                    return;
                } else {
                    parent.imageControl.updateSize(!MainUtil.isVertical(parent.activity), oldWidth, oldHeight, parent.imageWidth, parent.imageHeight);
                    return;
                }
            }

        }
    }
}
