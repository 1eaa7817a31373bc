package com.mycompany.app.web;

/**
 * Back pressed on the page source: the source view closes, its dismiss step ($578) clears it.
 */
class SourceBackListener implements Runnable {
    public final WebViewActivity activity;

    public SourceBackListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.dialogViewSrc != null) {
            activity.dialogViewSrc.dismiss();
        }
    }
}
