/*
 * Third step: if quick mode is off it removes the view; otherwise it loads the QuickView's list
 * and posts WebNestView$8$1$1 to show it. With no view attached it does nothing.
 */
package com.mycompany.app.web;

class WebNestView$8$1 implements Runnable {
    public final WebNestView$8 nestView;

    public WebNestView$8$1(WebNestView$8 nestView) {
        this.nestView = nestView;
    }

    @Override
    public final void run() {
        if (!this.nestView.nestView.quickEnabled) {
            this.nestView.nestView.removeQuickView();
        } else if (this.nestView.nestView.quickView == null) {
        } else {
            this.nestView.nestView.quickView.loadList();
            if (this.nestView.nestView.mainHandler != null) {
                // showView is posted as a separate step, so it runs in a later main-handler turn
                // than loadList.
                this.nestView.nestView.mainHandler.post(new WebNestView$8$1$1(this));
            }
        }
    }
}
