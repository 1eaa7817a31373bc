/*
 * Hands the tab-insert step to activity.postRun instead of mainLayout.post and, unlike the
 * neighbouring steps, does not check mainLayout first.
 */
package com.mycompany.app.web;

class WebViewActivity$98$1$1$1 implements Runnable {
    public final WebViewActivity$98$1$1 parent;
    public WebViewActivity$98$1$1$1(WebViewActivity$98$1$1 activity) { this.parent = activity; }
    @Override
    public final void run() {
        this.parent.parent.parent.activity.postRun(new WebViewActivity$98$1$1$1$1(this));
    }
}
