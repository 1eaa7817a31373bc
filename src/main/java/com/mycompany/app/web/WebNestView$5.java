/*
 * First step of showing the quick view: with quick mode off it removes the quick view; otherwise,
 * when none is attached or pending, it creates a QuickView in pendingQuickView and posts
 * WebNestView$6 to attach it.
 */
package com.mycompany.app.web;

import com.mycompany.app.quick.QuickView;

class WebNestView$5 implements Runnable {
    public final WebNestView nestView;

    public WebNestView$5(WebNestView whichWebNestView) {
        this.nestView = whichWebNestView;
    }

    @Override
    public final void run() {
        if (!this.nestView.quickEnabled) {
            this.nestView.removeQuickView();
        } else if (this.nestView.quickView == null) {
            // The pending check stops a repeated run from creating a second QuickView before the
            // posted step attaches the first.
            if (this.nestView.pendingQuickView == null) {
                this.nestView.pendingQuickView = new QuickView(this.nestView.getContext());
                if (this.nestView.mainHandler != null) {
                    this.nestView.mainHandler.post(new WebNestView$6(this.nestView));
                }
            }
        }
    }
}
