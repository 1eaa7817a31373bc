/*
 * Refreshes the book popup through updateBookPopup, skipping the call when no popup is open at the
 * moment it runs.
 */
package com.mycompany.app.web;

class WebViewActivity$618 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$618(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        if (activity.bookPopup != null) {
            WebViewActivity.updateBookPopup(activity);
        }
    }
}
