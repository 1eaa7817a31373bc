/*
 * Second step: it takes pendingQuickView and, if quick mode is still on and no view is attached,
 * attaches it full size with a WebNestView$7 listener, then posts WebNestView$8 to initialise it.
 */
package com.mycompany.app.web;

import com.mycompany.app.quick.QuickView;

class WebNestView$6 implements Runnable {
    public final WebNestView nestView;

    public WebNestView$6(WebNestView whichWebNestView) {
        this.nestView = whichWebNestView;
    }

    @Override
    public final void run() {
        QuickView view = nestView.pendingQuickView;
        // pendingQuickView is cleared on every path, so a view created before quick mode was
        // turned off is dropped, never attached later.
        nestView.pendingQuickView = null;

        if (!this.nestView.quickEnabled) {
            this.nestView.removeQuickView();
        } else if (this.nestView.quickView == null) {
            if (view != null) {
                this.nestView.quickView = view;
                view.inWebView = true;
                view.listener = new WebNestView$7(this.nestView);
                // A width and height of -1 are ViewGroup.LayoutParams.MATCH_PARENT.
                this.nestView.addView(view, -1, -1);
                if (this.nestView.mainHandler != null) {
                    this.nestView.mainHandler.post(new WebNestView$8(this.nestView));
                }
            }
        }
    }
}
