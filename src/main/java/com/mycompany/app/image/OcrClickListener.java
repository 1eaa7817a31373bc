/*
 * Closes the OCR bar when the full-size layout around it is clicked. OcrPlaceRunnable attaches
 * this listener to that layout.
 */
package com.mycompany.app.image;

import android.view.View;

class OcrClickListener implements View.OnClickListener {
    public final ImageViewPageScroll pageScroll;


    public OcrClickListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override
    public final void onClick(View view) {
        this.pageScroll.closeOcr();
    }
}
