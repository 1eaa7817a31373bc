/*
 * Applies the pending eventDomain through MainUtil.applyDomain. The field is consumed before the
 * mainLayout check, so a domain that arrives after the layout is gone is dropped.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$EventReceiver$2$1 implements Runnable {
    public final WebViewActivity$EventReceiver$2 parent;
    public WebViewActivity$EventReceiver$2$1(WebViewActivity$EventReceiver$2 activity) { this.parent = activity; }
    @Override
    public final void run() {
        WebViewActivity activity = this.parent.receiver.this$0;
        String domain = activity.eventDomain;
        activity.eventDomain = null;
        if (activity.mainLayout == null) {
            return;
        }
        MainUtil.applyDomain(domain);
    }
}
