package com.mycompany.app.web;

/**
 * Back pressed on the history list: the list closes and its field is cleared.
 */
class HistoryBackListener implements Runnable {
    public final WebViewActivity activity;

    public HistoryBackListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissHistoryDialog();
    }
}
