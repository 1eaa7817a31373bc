/*
 * Flushes deferred work: when either pendingDraw or pendingLayout is set, it clears both flags,
 * runs applyPending and invalidates the view so it redraws.
 */
package com.mycompany.app.web;

class WebNestView$35 implements Runnable {
    public final WebNestView nestView;

    public WebNestView$35(WebNestView whichWebNestView) {
        this.nestView = whichWebNestView;
    }

    @Override
    public final void run() {
        if (nestView.pendingDraw || nestView.pendingLayout) {
            // The flags are cleared before applyPending, so any request it makes sets them again.
            nestView.pendingDraw = false;
            nestView.pendingLayout = false;
            nestView.applyPending();
            nestView.invalidate();
        }
    }
}
