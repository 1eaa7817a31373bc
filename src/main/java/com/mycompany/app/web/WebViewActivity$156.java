/*
 * Second link of the tab-restore chain. It takes backItem and backListener and detaches webFrame
 * from its parent. Depending on PrefWeb.backItemEnabled, it either stores the item on the frame or
 * clears the frame's back item. The listener, and the frame when it is kept, go on through
 * nextListener and nextFrame to WebViewActivity$157.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$156 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$156(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        WebTabAdapter.WebTabItem webTabItem = this.activity.backItem;
        WebViewActivity.PrevPageListener prevPageListener = this.activity.backListener;
        this.activity.backItem = null;
        this.activity.backListener = null;
        WebNestFrame frame = null;
        if (webTabItem == null || this.activity.webFrame == null) {
            if (prevPageListener != null) {
                prevPageListener.onDone();
            }
            this.activity.tabLoading = false;
            return;
        }
        MainUtil.removeFromParent(this.activity.webFrame);
        if (PrefWeb.backItemEnabled) {
            // frame stays null when back items are disabled, so the last step of the chain then
            // skips re-attaching it.
            frame = this.activity.webFrame;
            this.activity.webFrame.setBackItem(webTabItem);
        } else {
            this.activity.webFrame.clearBackItem(null);
        }
        this.activity.nextListener = prevPageListener;
        this.activity.nextFrame = frame;
        if (this.activity.mainLayout != null) {
            this.activity.mainLayout.post(new WebViewActivity$157(this.activity));
        }
    }
}
