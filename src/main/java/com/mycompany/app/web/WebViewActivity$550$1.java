/*
 * Last step of the preview save chain. It takes the link URL and referer parked on the activity,
 * clears both, opens the URL download dialog with them, and then clears previewLinkBusy.
 */
package com.mycompany.app.web;

class WebViewActivity$550$1 implements Runnable {
    public final WebViewActivity$550 listener;

    public WebViewActivity$550$1(WebViewActivity$550 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        String topView = this.listener.activity.pendingLinkUrl;
        String linkUrl = this.listener.activity.pendingLinkReferer;
        this.listener.activity.pendingLinkUrl = null;
        this.listener.activity.pendingLinkReferer = null;
        this.listener.activity.showDownUrlDialog(topView, linkUrl);
        this.listener.activity.previewLinkBusy = false;
    }
}
