package com.mycompany.app.web;

/**
 * Back pressed on the bookmark list: the list closes and its field is cleared.
 */
class BookListBackListener implements Runnable {
    public final WebViewActivity activity;

    public BookListBackListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissBookListDialog();
    }
}
