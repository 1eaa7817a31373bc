/*
 * Search button handler: while the view is idle and has a search field, it hides the keyboard and
 * asks the list task to search with a null query and both flags false.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView2$29 implements View.OnClickListener {
    public final MainListView2 view;

    public MainListView2$29(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (!this.view.isBusy() && this.view.searchEdit != null) {
            this.view.hideSoftKeyboard();
            if (this.view.listTask != null) {
                this.view.listTask.search(null, false, false);
            }
        }
    }
}
