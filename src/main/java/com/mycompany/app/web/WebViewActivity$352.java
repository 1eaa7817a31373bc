package com.mycompany.app.web;

/**
 * The edit bar's third button: the address popup over the edit bar; a tap is taken again once it runs.
 */
class WebViewActivity$352 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$352(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.barActionPosted = false;
        activity.showMorePopup(activity.editBar);
    }
}
