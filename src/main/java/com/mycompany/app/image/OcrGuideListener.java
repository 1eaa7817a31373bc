package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogConfirm;

/**
 * The guide of the text bar is read: it closes.
 */
class OcrGuideListener implements DialogConfirm.DialogConfListener {
    public final ImageViewPageScroll pageScroll;

    public OcrGuideListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override
    public final void onResult(boolean isCheck) {
        pageScroll.resetDialogs();
    }
}
