/*
 * On a settings change, queues a new OcrCheckRunnable for the page scroller on the page view's
 * message queue.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

/**
 * The text bar's settings changed: the bar shows them.
 */
class TransSettingListener implements DialogSetImage.ChangedListener {
    public final ImageViewPageScroll pageScroll;

    public TransSettingListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override
    public final void onChanged() {
        // With no page view the change is dropped; post defers the run to the view's UI thread
        // after the callback returns.
        if (pageScroll.pageView != null) {
            pageScroll.pageView.post(new OcrCheckRunnable(pageScroll));
        }
    }
}
