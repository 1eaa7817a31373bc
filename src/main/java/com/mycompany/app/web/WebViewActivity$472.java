/*
 * Attaches the quick sub view to rootLayout at full size (-1 is match parent) and shows it;
 * skipped if the sub view was cleared before this ran.
 */
package com.mycompany.app.web;

class WebViewActivity$472 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$472(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        if (this.activity.quickSubView != null) {
            // With bottom padding on, the sub view takes the quick search's outer bottom padding.
            if (this.activity.hasBottomPad) {
                this.activity.quickSubView.setPadding(0, 0, 0, this.activity.quickSearch.getOutPadBottom());
            }
            this.activity.rootLayout.addView(this.activity.quickSubView, -1, -1);
            this.activity.quickSubView.showView();
        }
    }
}
