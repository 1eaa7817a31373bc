/*
 * Sets up and wires the search bar of a MainListView2, then starts a chain of posted steps.
 * MainListView2$32 adds the bar to the container, MainListView2$33 makes the field focusable,
 * MainListView2$34 focuses it and clears the filter, and MainListView2$35 shows the keyboard.
 * searchPending stays set until a step finds search off or a view gone, or MainListView2$34
 * finishes the chain.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.data.book.DataBookSearch;

class MainListView2$27 implements Runnable {
    public final MainListView2 view;

    public MainListView2$27(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void run() {
        MainListView2 mainListView2 = this.view;
        // Search may have been turned off, or its views dropped, between posting and running;
        // clearing searchPending ends the request here.
        if (!mainListView2.searchEnabled || mainListView2.searchLayout == null || mainListView2.container == null) {
            mainListView2.searchPending = false;
            return;
        }
        mainListView2.createSearchView();
        DataBookSearch search = DataBookSearch.getInstance(mainListView2.context);
        // The shared search state is reset so the new bar starts with no query and no results.
        search.query = null;
        search.resultList = null;
        mainListView2.searchLayout.setOnClickListener(new MainListView2$28());
        mainListView2.searchButton.setOnClickListener(new MainListView2$29(mainListView2));
        mainListView2.clearButton.setOnClickListener(new MainListView2$30(mainListView2));
        mainListView2.searchEdit.addTextChangedListener(new MainListView2$31(mainListView2));
        View rootLayout = mainListView2.rootLayout;
        if (rootLayout == null) {
            return;
        }
        // Adding the bar waits for the next message on the root view; with no root view the chain
        // stops here and searchPending stays set.
        rootLayout.post(new MainListView2$32(mainListView2));
    }
}
