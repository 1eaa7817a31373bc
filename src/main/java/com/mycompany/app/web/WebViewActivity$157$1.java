/*
 * Inner link of the tab-restore chain, run through postAction. It takes nextListener and nextFrame
 * and restores the tab at tabIndex. It then passes the two on as afterListener and afterFrame to
 * the load step WebViewActivity$158.
 */
package com.mycompany.app.web;

class WebViewActivity$157$1 implements Runnable {
    public final WebViewActivity$157 parent;

    public WebViewActivity$157$1(WebViewActivity$157 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WebViewActivity.PrevPageListener prevPageListener = this.parent.activity.nextListener;
        WebNestFrame frame = this.parent.activity.nextFrame;
        this.parent.activity.nextListener = null;
        this.parent.activity.nextFrame = null;
        this.parent.activity.restoreTab(this.parent.activity.tabIndex);
        this.parent.activity.afterListener = prevPageListener;
        this.parent.activity.afterFrame = frame;
        if (this.parent.activity.mainLayout != null) {
            this.parent.activity.mainLayout.post(new WebViewActivity$158(this.parent.activity));
        }
    }
}
