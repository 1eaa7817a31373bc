/*
 * Fourth step of the search-open chain: focuses the search field, schedules MainListView2$35 to
 * show the keyboard 200 ms later and clears any list filter. It then clears searchPending, as it
 * also does when the checks fail.
 */
package com.mycompany.app.main;

class MainListView2$34 implements Runnable {
    public final MainListView2 view;

    public MainListView2$34(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.searchEnabled && this.view.searchLayout != null && this.view.container != null) {
            this.view.searchEdit.requestFocus();
            this.view.searchEdit.postDelayed(new MainListView2$35(this.view), 200L);
            if (this.view.listTask != null) {
                this.view.listTask.setFilter(null);
            }
            this.view.searchPending = false;
            return;
        }
        this.view.searchPending = false;
    }
}
