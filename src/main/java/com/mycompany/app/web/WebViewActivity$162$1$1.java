/*
 * Third link of the bar-mode chain. It applies the bar state for hideStatusBar through
 * applyBarState, then posts the app-bar step WebViewActivity$162$1$1$1.
 */
package com.mycompany.app.web;

class WebViewActivity$162$1$1 implements Runnable {
    public final WebViewActivity$162$1 parent;

    public WebViewActivity$162$1$1(WebViewActivity$162$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WebViewActivity.applyBarState(this.parent.parent.activity, this.parent.parent.activity.hideStatusBar);
        if (this.parent.parent.activity.mainLayout != null) {
            this.parent.parent.activity.mainLayout.post(new WebViewActivity$162$1$1$1(this));
        }
    }
}
