/*
 * Finishes a pending tab bar update once by clearing tabBarPending. The adapter animates when
 * dragStart differs from dragEnd and otherwise just refreshes; for example, a drag from 2 back to
 * 2 only refreshes.
 */
package com.mycompany.app.web;

class WebViewActivity$171$1 implements Runnable {
    public final WebViewActivity$171 parent;

    public WebViewActivity$171$1(WebViewActivity$171 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.activity.tabBarPending) {
            this.parent.activity.tabBarPending = false;
            if (this.parent.activity.tabBarAdapter != null) {
                if (this.parent.activity.dragStart != this.parent.activity.dragEnd) {
                    this.parent.activity.tabBarAdapter.animateTo(true);
                } else {
                    this.parent.activity.tabBarAdapter.refresh();
                }
            }
        }
    }
}
