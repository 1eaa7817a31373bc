/*
 * Second link of the bar-mode chain. It applies the hide flags for the status and navigation bars,
 * then posts WebViewActivity$162$1$1 so the next link runs after this one has been handled.
 */
package com.mycompany.app.web;

class WebViewActivity$162$1 implements Runnable {
    public final WebViewActivity$162 parent;

    public WebViewActivity$162$1(WebViewActivity$162 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.applyHideFlags(this.parent.activity.hideStatusBar, this.parent.activity.hideNavBar);
        if (this.parent.activity.mainLayout != null) {
            this.parent.activity.mainLayout.post(new WebViewActivity$162$1$1(this));
        }
    }
}
