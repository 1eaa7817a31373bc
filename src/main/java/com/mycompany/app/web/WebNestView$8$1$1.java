/*
 * Last step of showing the quick view: with quick mode off it removes the quick view, with a view
 * attached it calls showView, and with no view it does nothing.
 */
package com.mycompany.app.web;

class WebNestView$8$1$1 implements Runnable {
    public final WebNestView$8$1 nestView;

    public WebNestView$8$1$1(WebNestView$8$1 nestView) {
        this.nestView = nestView;
    }

    @Override
    public final void run() {
        // The three nestView hops reach the WebNestView through WebNestView$8$1 and WebNestView$8.
        if (!this.nestView.nestView.nestView.quickEnabled) {
            this.nestView.nestView.nestView.removeQuickView();
        } else if (this.nestView.nestView.nestView.quickView == null) {
        } else {
            this.nestView.nestView.nestView.quickView.showView();
        }
    }
}
