package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogTransLang;

/**
 * A translation language is picked from the text bar: the bar shows it.
 */
class TransLangListener implements DialogTransLang.TransLangListener {
    public final ImageViewPageScroll pageScroll;

    public TransLangListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override
    public final void onLangSelected(String lang) {
        if (pageScroll.pageView != null) {
            pageScroll.pageView.post(new OcrCheckRunnable(pageScroll));
        }
    }
}
