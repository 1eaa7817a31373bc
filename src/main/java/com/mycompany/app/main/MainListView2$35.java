/*
 * Last step of the chain: shows the soft keyboard for the search field, skipped when the field or
 * the context is gone.
 */
package com.mycompany.app.main;

class MainListView2$35 implements Runnable {
    public final MainListView2 view;

    public MainListView2$35(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.searchEdit != null && this.view.context != null) {
            MainUtil.showKeyboard(this.view.context, this.view.searchEdit);
        }
    }
}
