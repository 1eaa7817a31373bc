/*
 * Click handler that either leaves search or asks for a refresh. While the view is idle, a tap
 * closes the search if search is enabled and the adapter is in search mode. Otherwise it calls the
 * listener's onRefresh.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView2$3 implements View.OnClickListener {
    public final MainListView2 view;

    public MainListView2$3(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (!this.view.isBusy()) {
            if (this.view.searchEnabled && this.view.adapter != null && this.view.adapter.searchMode) {
                this.view.closeSearch();
                return;
            }
            if (this.view.listener != null) {
                this.view.listener.onRefresh();
            }
        }
    }
}
