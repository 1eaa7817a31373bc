/*
 * Last link of the tab-restore chain, run once the tab view is ready. It takes afterListener and
 * afterFrame and re-attaches the frame if one was kept. It then refreshes the tab view and finally
 * reports done to the listener.
 */
package com.mycompany.app.web;

class WebViewActivity$159 implements WebViewActivity.TabViewListener {
    public final WebViewActivity activity;

    public WebViewActivity$159(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onTabViewReady() {
        WebViewActivity.PrevPageListener prevPageListener = this.activity.afterListener;
        WebNestFrame frame = this.activity.afterFrame;
        this.activity.afterListener = null;
        this.activity.afterFrame = null;
        if (frame != null) {
            this.activity.attachFrame(frame);
        }
        this.activity.updateTabView(1, true);
        if (prevPageListener != null) {
            prevPageListener.onDone();
        }
    }
}
