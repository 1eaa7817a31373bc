/*
 * Final link of the bar-mode chain. It locks and expands the app bar, schedules
 * WebViewActivity$163 after 300 ms to reset and unlock it, and clears appBarBusy.
 */
package com.mycompany.app.web;

class WebViewActivity$162$1$1$1 implements Runnable {
    public final WebViewActivity$162$1$1 parent;

    public WebViewActivity$162$1$1$1(WebViewActivity$162$1$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // The lock is held until the delayed reset runs.
        this.parent.parent.parent.activity.appBarLocked = true;
        if (this.parent.parent.parent.activity.appBar != null) {
            this.parent.parent.parent.activity.appBar.setExpanded(true);
        }
        if (this.parent.parent.parent.activity.mainLayout != null) {
            this.parent.parent.parent.activity.mainLayout.postDelayed(new WebViewActivity$163(this.parent.parent.parent.activity), 300);
        }
        this.parent.parent.parent.activity.appBarBusy = false;
    }
}
