/*
 * Initialises the attached QuickView with initView, then posts WebNestView$8$1 to load its list.
 * Like each step in this chain, it first removes the view if quick mode was turned off in the
 * meantime.
 */
package com.mycompany.app.web;

class WebNestView$8 implements Runnable {
    public final  WebNestView nestView;

    public WebNestView$8(WebNestView whichWebNestView) {
        this.nestView = whichWebNestView;
    }

    @Override
    public final void run() {
        if (!this.nestView.quickEnabled) {
            this.nestView.removeQuickView();
        } else if (this.nestView.quickView == null) {
        } else {
            this.nestView.quickView.initView();
            // With no mainHandler the chain stops after initView, so the list is never loaded or
            // shown.
            if (this.nestView.mainHandler != null) {
                this.nestView.mainHandler.post(new WebNestView$8$1(this));
            }
        }
    }
}
