/*
 * Second link of the full-screen chain. It sets the window's full-screen flags from the status and
 * navigation bar heights and the two hide settings. It then posts the layout update
 * WebViewActivity$165$1$1.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$165$1 implements Runnable {
    public final WebViewActivity$165 parent;

    public WebViewActivity$165$1(WebViewActivity$165 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        MainUtil.setFullScreenFlags(this.parent.activity.getWindow(), this.parent.activity.getStatusBarHeight(), this.parent.activity.getNavBarHeight(), this.parent.activity.hideStatusBar, this.parent.activity.hideNavBar);
        if (this.parent.activity.mainLayout != null) {
            this.parent.activity.mainLayout.post(new WebViewActivity$165$1$1(this));
        }
    }
}
