/*
 * Third step of the search-open chain: makes the search field focusable by key and by touch now
 * that the bar is attached, then posts MainListView2$34 to request focus on a later pass. If
 * search was turned off or a view was dropped in between, it clears searchPending and stops.
 */
package com.mycompany.app.main;

class MainListView2$33 implements Runnable {
    public final MainListView2 view;

    public MainListView2$33(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.searchEnabled && this.view.searchLayout != null && this.view.container != null) {
            this.view.searchEdit.setFocusable(true);
            this.view.searchEdit.setFocusableInTouchMode(true);
            if (this.view.rootLayout == null) {
                return;
            }
            this.view.rootLayout.post(new MainListView2$34(this.view));
            return;
        }
        this.view.searchPending = false;
    }
}
