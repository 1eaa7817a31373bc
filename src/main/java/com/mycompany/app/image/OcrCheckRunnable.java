package com.mycompany.app.image;

import com.mycompany.app.pref.PrefAlbum;

class OcrCheckRunnable implements Runnable {
    public final ImageViewPageScroll pageScroll;


    public OcrCheckRunnable(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override
    public final void run() {
        ImageViewPageScroll parent = this.pageScroll;
        // OCR may have closed before this ran; in that case nothing is shown.
        if (parent.ocrCtrl == null) {
            return;
        }
        // Sets the translation language and whether the current page is cached; without compress the bar is still
        // shown.
        if (parent.compress != null) {
            parent.ocrCtrl.setState(PrefAlbum.transLang, parent.compress.isCached(parent.compress.getName(parent.pageIndex)));
        }
        parent.ocrCtrl.show(true);
    }
}
