/*
 * Second step of the search-open chain: if search is still on and its views exist, it adds the bar
 * to the container at full width (-1, MATCH_PARENT) and MainApp.barHeight, then posts
 * MainListView2$33. Otherwise it clears searchPending.
 */
package com.mycompany.app.main;

class MainListView2$32 implements Runnable {
    public final MainListView2 view;

    public MainListView2$32(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.searchEnabled && this.view.searchLayout != null && this.view.container != null) {
            this.view.container.addView(this.view.searchLayout, -1, MainApp.barHeight);
            if (this.view.rootLayout == null) {
                return;
            }
            this.view.rootLayout.post(new MainListView2$33(this.view));
            return;
        }
        this.view.searchPending = false;
    }
}
