/*
 * Adapter list listener that holds the list view, which MainListView2$38$1 and MainListView2$38$2
 * reach through it.
 */
package com.mycompany.app.main;

class MainListView2$38 implements MainListAdapter2.List2Listener {
    public final MainListView2 view;

    public MainListView2$38(MainListView2 view) {
        this.view = view;
    }
}
